/*
 * Declares the item data components the whip uses to record lash start tick, attack power, contact
 * distance and grapple anchor position. Each is given only a network codec, so its value is synced
 * to clients, where the animation code reads it. Entries are queued on a deferred register that
 * only takes effect once register attaches it to the mod event bus.
 */
package net.albevia.whipsandgiggles.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.albevia.whipsandgiggles.WhipsAndGiggles;

public final class ModDataComponents {
    /**
     * Entries are namespaced by the mod id. The saved keys are the string ids passed to register,
     * such as "release_tick", not the field names.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES = DeferredRegister.create(
            Registries.DATA_COMPONENT_TYPE,
            WhipsAndGiggles.MOD_ID
    );

    // Game tick at which the lash started
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> LASH_START_GAME_TICK = DATA_COMPONENT_TYPES
            .register("release_tick", () -> DataComponentType.<Long>builder()
                    .networkSynchronized(ByteBufCodecs.VAR_LONG)
                    .build()
            );

    // How hard the whip is launched
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> LASH_ATTACK_POWER = DATA_COMPONENT_TYPES
            .register("release_power", () -> DataComponentType.<Float>builder()
                    .networkSynchronized(ByteBufCodecs.FLOAT)
                    .build()
            );

    // Distance in blocks at which the lash made contact
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> LASH_CONTACT_DISTANCE_BLOCKS = DATA_COMPONENT_TYPES
            .register("release_distance", () -> DataComponentType.<Float>builder()
                    .networkSynchronized(ByteBufCodecs.FLOAT)
                    .build()
            );

    /**
     * The anchor is a world position sent as three doubles in x, y, z order and rebuilt with the
     * Vec3 constructor. The client code reads it only while the animation frame reports a held
     * grapple.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Vec3>> GRAPPLE_ANCHOR_POSITION = DATA_COMPONENT_TYPES
            .register("grapple_anchor", () -> DataComponentType.<Vec3>builder()
                    .networkSynchronized(StreamCodec.composite(
                            ByteBufCodecs.DOUBLE, Vec3::x,
                            ByteBufCodecs.DOUBLE, Vec3::y,
                            ByteBufCodecs.DOUBLE, Vec3::z,
                            Vec3::new
                    ))
                    .build()
            );

    public static void register(IEventBus modEventBus) {
        // This must run with the mod event bus during mod setup, before registries are built, or
        // the holders above never resolve.
        DATA_COMPONENT_TYPES.register(modEventBus);
    }
}
