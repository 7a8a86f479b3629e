// Stand-in for NeoForge's event bus: typetools finds a lambda's event type; a mod bus takes only mod-bus events, the game bus none.
package net.neoforged.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;

public class EventBus implements IEventBus {
    private final boolean modBus;
    private final List<Listener> listeners = new ArrayList<>();
    public EventBus(boolean modBus) { this.modBus = modBus; }
    private record Listener(Class<?> type, Consumer<Event> call) {
    }
    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Consumer<? extends Event> call) {
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) throw new IllegalArgumentException("Can't tell the event type of " + call);
        if (IModBusEvent.class.isAssignableFrom(type) != modBus) {
            throw new IllegalArgumentException(type.getName() + (modBus ? " is not a mod bus event" : " is a mod bus event, not allowed on the game bus"));
        }
        listeners.add(new Listener(type, (Consumer<Event>) call));
    }
    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener);
    }
    @Override
    public void register(Object target) {
        // Takes only a Class with static methods; NeoForge also registers an instance's non-static
        // methods.
        for (Method m : ((Class<?>) target).getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            m.setAccessible(true);
            add(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) { throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex); }
            });
        }
    }
    @Override
    public <T extends Event> T post(T event) {
        // Calls listeners in the order they were added, with no priority or cancellation, unlike
        // NeoForge.
        for (Listener l : new ArrayList<>(listeners)) if (l.type.isInstance(event)) l.call.accept(event);
        return event;
    }
}
