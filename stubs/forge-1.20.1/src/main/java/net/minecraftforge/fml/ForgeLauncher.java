// Stand-in for Forge 47's mod loader: loads a @Mod class as FML does and prints what was registered.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ForgeLauncher {
    private static Object mod;

    public static void main(String[] args) {
        load(args[0]);
        System.out.println("Loaded " + mod.getClass().getAnnotation(Mod.class).value() + " (" + mod.getClass().getName() + ")");
        ForgeRegistry.all().forEach(registry -> System.out.println("Registry " + registry.getRegistryKey().location() + ": " + registry.getKeys()));
        NetworkRegistry.CHANNELS.forEach((name, channel) -> System.out.println("Channel " + name + ": "
                + channel.messageTypes().stream().map(Class::getSimpleName).toList()));
        BlockEntityRenderers.PROVIDERS.keySet().forEach(type -> System.out.println("Renderer for "
                + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type) + ": " + BlockEntityRenderers.create(type).getClass().getName()));
    }

    /** Loads the mod once per run through the steps below; later calls return the same instance. */
    public static synchronized Object load(String modClassName) {
        if (mod == null) {
            mod = construct(modClassName);
            registerEntries();
            commonSetup();
            clientSetup();
        }
        return mod;
    }

    /** Constructs the @Mod class, then subscribes its mod-bus @EventBusSubscriber classes for this side. */
    public static Object construct(String modClassName) {
        try {
            Class<?> modClass = Class.forName(modClassName);
            if (!modClass.isAnnotationPresent(Mod.class)) {
                throw new IllegalArgumentException(modClassName + " is not a @Mod class");
            }
            IEventBus bus = new FMLJavaModLoadingContext(new EventBus()).getModEventBus();
            Object instance = modClass.getConstructor().newInstance();
            // the mod's classes: the folder its @Mod class was loaded from
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<String> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.map(path -> root.relativize(path).toString()).filter(file -> file.endsWith(".class")).toList();
            }
            for (String file : files) {
                Class<?> type = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                    bus.register(type);
                }
            }
            return instance;
        } catch (Exception exception) {
            throw new IllegalStateException("Could not construct " + modClassName, exception);
        }
    }

    public static void registerEntries() {
        ForgeRegistry.all().forEach(registry -> bus().post(new RegisterEvent(registry)));
    }

    public static void commonSetup() {
        FMLCommonSetupEvent event = new FMLCommonSetupEvent();
        bus().post(event);
        event.runQueuedWork();
    }

    public static void clientSetup() {
        // Only the renderer registration event is posted here; Forge's client loading also posts
        // FMLClientSetupEvent and other client events.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            bus().post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static IEventBus bus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }
}
