// Stand-in for the NeoForge loader: loads the mods on the class path in this process, firing the start-up events in order.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    /** The registries in the order their RegisterEvents fire. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRATION_ORDER = List.of(Registries.BLOCK,
            Registries.DATA_COMPONENT_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB);

    private static Boolean loadedWithAe2;

    /** Loads with the AE2 stand-in unless the system property standin.noAe2 is true. */
    public static void load() {
        load(!Boolean.getBoolean("standin.noAe2"));
    }

    /** Loads once per process: every @Mod class on the class path ("ae2" only when withAe2), client side included. */
    public static synchronized void load(boolean withAe2) {
        if (loadedWithAe2 != null) {
            if (loadedWithAe2 != withAe2) throw new IllegalStateException("Already loaded with ae2 = " + loadedWithAe2);
            return;
        }
        loadedWithAe2 = withAe2;
        Items.AIR.getDefaultInstance();
        Map<String, List<Class<?>>> modClasses = new LinkedHashMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : scanClassPath()) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && (withAe2 || !mod.value().equals("ae2"))) modClasses.computeIfAbsent(mod.value(), k -> new ArrayList<>()).add(c);
            if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        modClasses.keySet().stream().sorted((a, b) -> a.equals("ae2") ? -1 : b.equals("ae2") ? 1 : a.compareTo(b)).forEach(id -> {
            ModContainer container = new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).build());
            containers.put(id, container);
            ModList.get().add(container);
        });
        for (ModContainer container : containers.values()) {
            List<Class<?>> classes = new ArrayList<>(modClasses.get(container.getModId()));
            classes.sort((a, b) -> Boolean.compare(isClientOnly(a), isClientOnly(b)));
            for (Class<?> c : classes) construct(c, container);
        }
        for (Class<?> c : subscribers) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // Subscribers are matched only by an explicit modid, and their dist list is ignored;
            // NeoForge fills an empty modid from the mod file and skips classes not meant for the
            // running side.
            ModContainer container = containers.get(subscriber.modid());
            if (container != null) registerSubscriber(c, subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS);
        }
        // Only these six registries get a RegisterEvent here; NeoForge posts one for every
        // registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRATION_ORDER) post(containers, () -> new RegisterEvent(key));
        // Setup reaches each mod in turn here; NeoForge dispatches common setup to mods in
        // parallel and then runs the queued work.
        List<FMLCommonSetupEvent> setups = post(containers, FMLCommonSetupEvent::new);
        setups.forEach(FMLCommonSetupEvent::runEnqueuedWork);
        post(containers, RegisterCapabilitiesEvent::new);
        post(containers, RegisterPayloadHandlersEvent::new);
        // Client registration events fire here in any process; NeoForge posts them only on the
        // physical client.
        post(containers, RegisterMenuScreensEvent::new);
        post(containers, RegisterKeyMappingsEvent::new);
        Language.reload();
    }

    private static <E extends Event> List<E> post(Map<String, ModContainer> containers, java.util.function.Supplier<E> event) {
        List<E> posted = new ArrayList<>();
        for (ModContainer container : containers.values()) posted.add(container.getEventBus().post(event.get()));
        return posted;
    }

    private static boolean isClientOnly(Class<?> c) {
        return List.of(c.getAnnotation(Mod.class).dist()).equals(List.of(Dist.CLIENT));
    }

    /** Calls the constructor with the arguments it asks for, out of the mod bus, the container and the side. */
    private static void construct(Class<?> c, ModContainer container) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            // Dist is always CLIENT here; NeoForge passes the side that is actually running.
            Object[] args = Stream.of(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus()
                    : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + c.getName() + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each static @SubscribeEvent method goes on the class's bus, which throws for an event of the other bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> c, IEventBus bus) {
        for (Method m : c.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            Class type = m.getParameterTypes()[0];
            m.setAccessible(true);
            // Always normal priority and never cancelled events here; NeoForge takes both from the
            // @SubscribeEvent annotation.
            bus.addListener(EventPriority.NORMAL, false, type, (Consumer) event -> {
                try {
                    m.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** Every class in the directories of the class path, loaded without being initialised. */
    private static List<Class<?>> scanClassPath() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Paths.get(new File(url.toURI()).getPath());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                        if (!name.endsWith("module-info")) classes.add(Class.forName(name, false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    private StandInLoader() {}
}
