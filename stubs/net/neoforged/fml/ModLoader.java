// Stand-in for NeoForge's loader: finds the mod beside its mods.toml, constructs it, registers its
// subscribers and posts the start-up events; also runs data generation.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/neoforged/", "com/mojang/");
    private static ModContainer loadedMod;
    private static Path modRoot;

    private ModLoader() {
    }

    /** Data run: {@code ModLoader <output folder>}. */
    public static void main(String[] args) throws Exception {
        runData(Path.of(args[0]));
    }

    /** The mod is loaded once per game process, as the real loader does; later calls return it. */
    public static synchronized ModContainer load(Dist dist) throws Exception {
        if (loadedMod != null) {
            return loadedMod;
        }
        modRoot = findModRoot();
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> modClasses = listClasses(modRoot);
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null) {
                loadedMod = new ModContainer(mod.value(), modBus);
                // Only a constructor taking (IEventBus, ModContainer) is tried here, unlike
                // NeoForge, which also accepts constructors with fewer or other injectable
                // arguments such as Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, loadedMod);
            }
        }
        for (Class<?> modClass : modClasses) {
            EventBusSubscriber subscriber = modClass.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                registerSubscriber(modClass, modBus);
            }
        }
        // Data component types register before items, as in the game.
        modBus.post(new RegisterEvent(BuiltInRegistries.DATA_COMPONENT_TYPE));
        // Only these two registries get a RegisterEvent here; NeoForge posts one for every
        // registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterClientExtensionsEvent());
            modBus.post(new RegisterRangeSelectItemModelPropertyEvent());
            modBus.post(new RegisterRenderStateModifiersEvent());
        }
        return loadedMod;
    }

    public static ModContainer getLoadedMod() {
        return loadedMod;
    }

    /** The folder or jar the mod's classes and resources were loaded from. */
    public static Path getModRoot() {
        return modRoot;
    }

    public static void runData(Path outputFolder) throws Exception {
        ModContainer mod = load(Dist.CLIENT);
        RegistryAccess vanillaLookup = new RegistryAccess();
        vanillaLookup.add(BuiltInRegistries.ITEM);
        vanillaLookup.add(new Registry<>(Registries.ENCHANTMENT));
        CompletableFuture<HolderLookup.Provider> lookupProvider = CompletableFuture.completedFuture(vanillaLookup);
        DataGenerator generator = new DataGenerator(outputFolder);
        mod.getEventBus().post(new GatherDataEvent.Client(generator, lookupProvider));
        mod.getEventBus().post(new GatherDataEvent.Server(generator, lookupProvider));
        generator.run();
    }

    /** Each listener goes to the mod bus when its event is a mod-bus event, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> subscriberClass, IEventBus modBus) {
        for (Method method : subscriberClass.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            // Listeners are plain consumers here, so the priority and cancelled-event settings of
            // @SubscribeEvent are ignored, unlike NeoForge.
            bus.addListener((Class) eventType, (Consumer<Event>) event -> invoke(method, event));
        }
    }

    private static void invoke(Method listener, Event event) {
        try {
            listener.invoke(null, event);
        } catch (InvocationTargetException exception) {
            throw exception.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Path findModRoot() throws IOException {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        }
        String location = modsToml.toString();
        if (location.startsWith("jar:")) {
            URI jar = URI.create(location.substring(0, location.indexOf("!/")));
            return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
        }
        return Path.of(URI.create(location)).getParent().getParent();
    }

    private static List<Class<?>> listClasses(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(file -> root.relativize(file).toString().replace('\\', '/'))
                    .filter(name -> name.endsWith(".class") && !name.contains("-") && HOST_PACKAGES.stream().noneMatch(name::startsWith))
                    .<Class<?>>map(name -> loadClass(name.substring(0, name.length() - ".class".length()).replace('/', '.')))
                    .toList();
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
