// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in helper (not Forge API): the host's mod loader. Constructs mods as Forge does (a bus per mod,
 * then the mod's @Mod.EventBusSubscriber classes), and posts the registry and attribute events.
 */
public final class ModLoader {
    private record LoadedMod(String modid, Object instance, IEventBus bus) {
    }

    private static final List<LoadedMod> MODS = new ArrayList<>();
    private static boolean registryEventsPosted;

    private ModLoader() {
    }

    /** Constructs the @Mod class with its own bus, then subscribes its EventBusSubscriber classes for this dist. */
    public static void constructMod(Class<?> modClass, Dist dist) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
        }
        String modid = mod.value();
        if (modBus(modid) != null) {
            throw new IllegalStateException("Mod " + modid + " is already constructed");
        }
        IEventBus bus = BusBuilder.builder().build();
        FMLJavaModLoadingContext previous = FMLJavaModLoadingContext.get();
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(bus));
        Object instance;
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException("Failed to construct mod " + modid, cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modid, e);
        } finally {
            // After construction, get() goes back to the earlier context, which is null when no
            // other mod is being built. Forge keeps a mod's context active while it dispatches
            // that mod's bus events, so a later listener that calls get() sees null here but not
            // in Forge.
            FMLJavaModLoadingContext.setCurrent(previous);
        }
        MODS.add(new LoadedMod(modid, instance, bus));
        subscribeAll(modClass, modid, dist, bus);
    }

    private static void subscribeAll(Class<?> modClass, String modid, Dist dist, IEventBus modBus) {
        ClassLoader loader = modClass.getClassLoader();
        // Subscribers are looked for only among classes in the mod class's package and its
        // subpackages. That includes such classes from any other classpath root that shares the
        // package. Forge instead reads the annotations of the mod's own file, so a subscriber
        // outside this package is found there but missed here.
        for (String className : scanClasses(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(className, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[ModLoader] skipping " + className + ": " + e);
                continue;
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) {
                continue;
            }
            if (!sub.modid().isEmpty() && !sub.modid().equals(modid)) {
                continue;
            }
            if (!Arrays.asList(sub.value()).contains(dist)) {
                continue;
            }
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** Names of every class in the mod class's package tree, on every classpath root (directory or jar), sorted. */
    private static Set<String> scanClasses(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        String path = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = modClass.getClassLoader().getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = dir.relativize(p).toString().replace('\\', '/');
                            addClassName(names, pkg.isEmpty() ? rel : path + "/" + rel);
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String entry = e.nextElement().getName();
                            if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                                addClassName(names, entry);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void addClassName(Set<String> names, String classFile) {
        String name = classFile.substring(0, classFile.length() - ".class".length()).replace('/', '.');
        if (!name.endsWith("module-info") && !name.endsWith("package-info")) {
            names.add(name);
        }
    }

    /**
     * Posts NewRegistryEvent, then one RegisterEvent per registry (blocks, items, then the rest in order of
     * creation), then EntityAttributeCreationEvent; each on every mod bus in construction order. Runs once.
     */
    public static void postRegistryEvents() {
        if (registryEventsPosted) {
            throw new IllegalStateException("Registry events were already posted");
        }
        registryEventsPosted = true;
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        postToModBuses(new NewRegistryEvent());
        for (ForgeRegistry<?> r : ForgeRegistry.all()) {
            if (!order.contains(r)) {
                order.add(r);
            }
        }
        for (ForgeRegistry<?> registry : order) {
            postToModBuses(new RegisterEvent(registry));
        }
        postToModBuses(new EntityAttributeCreationEvent());
    }

    /** The bus of a constructed mod, or null. */
    public static IEventBus modBus(String modid) {
        for (LoadedMod mod : MODS) {
            if (mod.modid().equals(modid)) {
                return mod.bus();
            }
        }
        return null;
    }

    /** Posts the event on every mod bus, in mod construction order. */
    public static void postToModBuses(Event event) {
        for (LoadedMod mod : new ArrayList<>(MODS)) {
            mod.bus().post(event);
        }
    }
}
