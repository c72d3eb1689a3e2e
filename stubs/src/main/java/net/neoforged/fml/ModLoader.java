// Stand-in for FML's class of that name: finds the mod by its neoforge.mods.toml, constructs its
// @Mod class, registers its @EventBusSubscriber classes, loads its configs and posts the
// registration events, then prints what was registered.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {

    private ModLoader() {}

    public static ModContainer load(Path gameDir) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL modsToml = loader.getResource("META-INF/neoforge.mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        Config toml = new TomlParser().parse(modsToml);
        List<Config> mods = toml.get("mods");
        // Only the first mod the file lists is loaded in this stub, while the game loads every mod
        // it lists.
        String modId = mods.getFirst().get("modId");
        List<Class<?>> classes = scan(root(modsToml), loader);

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId);
        Language.getInstance().load(loader, modId);
        construct(classes, modId, modBus, container);
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.getDist())) {
                subscribe(c, modBus);
            }
        }
        for (ModConfig config : container.getConfigs()) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        }
        // Only these four registries get a RegisterEvent in this stub, while the game posts one
        // for every registry.
        for (var key : List.of(Registries.ITEM, Registries.CREATIVE_MODE_TAB, Registries.SOUND_EVENT,
                NeoForgeRegistries.Keys.ATTACHMENT_TYPES)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        printRegistered(container);
        return container;
    }

    private static Path root(URL modsToml) throws Exception {
        return Path.of(modsToml.toURI()).getParent().getParent();
    }

    private static List<Class<?>> scan(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith("module-info.class")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    /** The @Mod class's constructor gets the mod bus, the container and the side by their types. */
    private static void construct(List<Class<?>> classes, String modId, IEventBus modBus, ModContainer container)
            throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) continue;
            // This stub takes the first public constructor and passes null for any other parameter
            // type, while the game requires exactly one public constructor and rejects unsupported
            // parameter types.
            Constructor<?> constructor = c.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type ->
                    type == IEventBus.class ? modBus : type == ModContainer.class ? container
                            : type == Dist.class ? FMLEnvironment.getDist() : null).toArray();
            constructor.newInstance(args);
            return;
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c, IEventBus modBus) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause());
                }
            };
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, listener);
        }
    }

    private static void printRegistered(ModContainer container) {
        Registry.of(Registries.ITEM).entries().forEach((id, item) ->
                print("item " + id + " \"" + item.getName().getString() + "\""));
        Registry.of(Registries.CREATIVE_MODE_TAB).entries().forEach((id, tab) -> print("creative tab " + id
                + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem().getItem().getId() + " after " + tab.tabsBefore() + ": "
                + tab.getDisplayItems().stream().map(ModLoader::itemName).collect(Collectors.joining(", "))));
        Registry.of(Registries.SOUND_EVENT).entries().keySet().forEach(id -> print("sound event " + id));
        Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).entries().keySet().forEach(id ->
                print("attachment type " + id));
        PayloadRegistrar.registered().forEach((id, registration) -> print("payload " + id
                + (registration.toClient() ? " server -> client" : " client -> server") + ", version " + registration.version()));
        for (KeyMapping mapping : KeyMapping.ALL) {
            print("key mapping \"" + Component.translatable(mapping.getName()).getString()
                    + "\" key " + InputConstants.keyName(mapping.getKey()) + " category \""
                    + mapping.getCategory().label().getString() + "\"");
        }
        for (ModConfig config : container.getConfigs()) {
            print("config config/" + config.fileName());
        }
    }

    private static String itemName(ItemStack stack) {
        Item item = stack.getItem();
        return item.getName().getString() + " (" + item.getId() + ")";
    }

    private static void print(String line) {
        System.out.println("[registered] " + line);
    }
}
