// Stand-in for FML's mod loading: constructs @Mod classes, registers @EventBusSubscriber classes, posts the mod-bus events.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /**
     * The mod id is found by a pattern in the file's text; FML parses the whole TOML.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"");
    private static final List<ModContainer> LOADED = new ArrayList<>();
    private ModLoader() {}
    /** Loads every mod on the classpath, once; returns their containers. */
    public static synchronized List<ModContainer> load() throws IOException, ReflectiveOperationException, URISyntaxException {
        if (!LOADED.isEmpty()) return LOADED;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<IEventBus> buses = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher id = MOD_ID.matcher(new String(toml.openStream().readAllBytes()));
            if (!id.find()) throw new IllegalStateException("No modId in " + toml);
            ModContainer container = new ModContainer(id.group(1));
            IEventBus modBus = new EventBus(true);
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                    String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, loader));
                }
            }
            // Common mod classes first, then client ones, as FML does.
            classes.sort(Comparator.comparing(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).dist().length == 1));
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(container.getModId())) continue;
                Constructor<?> constructor = c.getConstructors()[0];
                Object[] args = new Object[constructor.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = constructor.getParameterTypes()[i];
                    // Always Dist.CLIENT, even for a server run, and null for any other parameter
                    // type.
                    args[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? Dist.CLIENT : null;
                }
                constructor.newInstance(args);
            }
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // Registered whatever dist the annotation names; FML skips subscribers meant for
                // the other side.
                if (sub != null) (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            buses.add(modBus);
            LOADED.add(container);
        }
        List<Event> events = new ArrayList<>();
        for (Registry<?> registry : List.copyOf(Registry.ALL.values())) events.add(new RegisterEvent(registry));
        events.addAll(List.of(new RegisterPayloadHandlersEvent(), new FMLCommonSetupEvent(), new RegisterClientExtensionsEvent(),
            new EntityRenderersEvent.RegisterRenderers(), new FMLClientSetupEvent()));
        // Each event goes to every mod bus in turn on this thread; FML dispatches the parallel
        // events across threads and runs their enqueued work afterward.
        for (Event event : events) {
            for (IEventBus bus : buses) bus.post(event);
            if (event instanceof ParallelDispatchEvent parallel) parallel.runEnqueuedWork();
        }
        return LOADED;
    }
    static { BuiltInRegistries.BLOCK.key(); }
}
