// Stand-in for NeoForge's IEventBus.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    /** Registers the static @SubscribeEvent methods of a class. */
    void register(Object target);
    <T extends Event> T post(T event);
}
