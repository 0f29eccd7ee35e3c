/*
 * Checks start-up: that loading as a client registers the whip item, its data components, the
 * server config, the attack payload and the client hooks, and how the server config resolves.
 * Config values are read through WhipConfig statics, which give defaults until a world's server
 * reads the file in its folder. Each config test writes or reads that file around a WhipTestWorld.
 */
package net.albevia.whipsandgiggles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.albevia.whipsandgiggles.client.WhipClientExtensions;
import net.albevia.whipsandgiggles.config.WhipConfig;
import net.albevia.whipsandgiggles.item.ModItems;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

class StartAndConfigTest {
    @Test
    void loaderConstructsTheModAndRegistersEverything() throws Exception {
        ModContainer mod = ModLoader.load(Dist.CLIENT);

        // Durability 384, enchantability 15 and string as the repair material are fixed on the
        // item.
        WhipItem whip = assertInstanceOf(WhipItem.class, ModItems.WHIP.get());
        assertEquals(384, new ItemStack(whip).getMaxDamage());
        assertEquals(15, whip.getEnchantmentValue());
        assertSame(Items.STRING, whip.getRepairItem());
        // Each key is looked up by identifier, and the component name is passed as the failure
        // message so a missing one is named.
        for (String component : new String[] {"release_tick", "release_power", "release_distance", "grapple_anchor"}) {
            assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceKey.create(Registries.DATA_COMPONENT_TYPE, WhipsAndGiggles.identifier(component))).isPresent(), component);
        }
        assertSame(WhipConfig.SERVER_CONFIG_SPEC, mod.getConfigs().get(ModConfig.Type.SERVER));
        assertTrue(PayloadRegistrar.SERVERBOUND_CHANNELS.containsKey(WhipsAndGiggles.identifier("attack_whip")));
        assertInstanceOf(WhipClientExtensions.class, IClientItemExtensions.of(new ItemStack(whip)));
        // The stage property's codec must be registered under the stage identifier that the item
        // model definition dispatches on; DataGenerationTest checks whipsandgiggles:stage there.
        assertEquals(WhipsAndGiggles.identifier("stage"), RegisterRangeSelectItemModelPropertyEvent.REGISTERED_PROPERTIES.get(WhipClientExtensions.WhipStageProperty.MAP_CODEC));
    }

    @Test
    void serverConfigUsesDefaultsUntilLoadedThenTheFileRefusingOutOfRangeValues(@TempDir Path serverFolder) throws Exception {
        ModLoader.load(Dist.CLIENT);
        // Read before any server starts, so these are the built-in defaults.
        assertEquals(4.75D, WhipConfig.getAttackReach());
        assertEquals(6.0D, WhipConfig.getFullChargeDamage());

        Path configFile = serverFolder.resolve("serverconfig/whipsandgiggles-server.toml");
        Files.createDirectories(configFile.getParent());
        // Written before the world starts so the server reads it at start-up. The 500.0 damage is
        // not taken and 6.0 stays, while the reach settings change the reach to 7.0.
        Files.writeString(configFile, "fullChargeDamage = 500.0\nwhipReach = 4.0\ntipReachPadding = 1.0\n");
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            assertEquals(7.0D, WhipConfig.getAttackReach());
            assertEquals(6.0D, WhipConfig.getFullChargeDamage());
        }
    }

    @Test
    void missingConfigFileIsWrittenWithDefaults(@TempDir Path serverFolder) throws Exception {
        // No file exists in the fresh folder, so starting the server writes one holding the
        // defaults, a padding of 0.5 among them.
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            String written = Files.readString(serverFolder.resolve("serverconfig/whipsandgiggles-server.toml"));
            assertTrue(written.contains("fullChargeDamage = 6.0"), written);
            assertTrue(written.contains("tipReachPadding = 0.5"), written);
        }
    }
}
