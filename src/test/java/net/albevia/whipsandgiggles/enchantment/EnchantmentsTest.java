/*
 * Checks the three whip enchantments in play: grappling pulling a struck mob or anchoring the
 * player to a block, piercing striking more mobs along the lash, and reach extending how far a
 * lash lands. Each scenario starts its own WhipTestWorld, enchants the server player's whip as
 * needed and drives it with charges and ticks. A lash lands three ticks after release, and ten
 * ticks pass before a second lash is charged.
 */
package net.albevia.whipsandgiggles.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.albevia.whipsandgiggles.WhipTestWorld;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.config.WhipConfig;

class EnchantmentsTest {
    @TempDir
    Path serverFolder;

    /**
     * Looks the enchantment up in the server's registry and adds it at the given level to the
     * server-side whip; orElseThrow fails if the key is not registered.
     */
    private static void enchant(WhipTestWorld world, ResourceKey<Enchantment> key, int level) {
        world.whip().enchant(world.server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow(), level);
    }

    @Test
    void grapplingPullsAStruckMobOnlyOnAFullCharge() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            enchant(world, ModEnchantments.GRAPPLING, 1);
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            // A four-tick charge is not full, so the struck mob is left unmoved.
            world.chargeAndRelease(4);
            world.tick(3);
            assertEquals(Vec3.ZERO, mob.getDeltaMovement());

            world.tick(10);
            // After a ten-tick wait, a full eight-tick charge pulls the mob at z 3.5 toward the
            // player at z 0.5: -1.0 along z with 0.2 of lift.
            world.chargeAndRelease(8);
            world.tick(3);
            assertEquals(new Vec3(0.0D, 0.2D, -1.0D), mob.getDeltaMovement());
            assertTrue(mob.hurtMarked);
        }
    }

    /**
     * Builds a world whose player is anchored: a stone block one above the floor at z 3 sits in
     * the lash line, and a full charge with grappling catches on it. Callers close the returned
     * world.
     */
    private static WhipTestWorld anchoredWorld(Path serverFolder) throws Exception {
        WhipTestWorld world = new WhipTestWorld(serverFolder);
        enchant(world, ModEnchantments.GRAPPLING, 1);
        world.level.setBlock(new BlockPos(0, 65, 3), BlockState.STONE);
        world.chargeAndRelease(8);
        world.tick(3);
        return world;
    }

    @Test
    void grapplingAnchorsToABlockAndPullsThePlayerEveryTick() throws Exception {
        try (WhipTestWorld world = anchoredWorld(serverFolder)) {
            Vec3 anchor = world.whip().get(ModDataComponents.GRAPPLE_ANCHOR_POSITION);
            // The stone spans z 3 to 4, so the anchor sits 0.05 in front of its near face.
            assertEquals(2.95D, anchor.z, 1.0E-9D);
            assertEquals(0.22D, world.player.getDeltaMovement().z, 1.0E-9D);
            world.player.fallDistance = 3.0D;
            world.tick(1);
            // One tick later the pull keeps 0.85 of the previous velocity and adds 0.22 again:
            // 0.22 times 0.85 plus 0.22 is 0.407. Fall distance is cleared while pulled.
            assertEquals(0.22D * 0.85D + 0.22D, world.player.getDeltaMovement().z, 1.0E-9D);
            assertEquals(0.0D, world.player.fallDistance);
            assertEquals(2, world.player.connection.sentPackets.size());

            long now = world.level.getGameTime();
            // Using the whip while anchored lets go instead of charging: the anchor is removed, no
            // use starts, the lash start is dated 7 ticks back and a 6-tick cooldown begins.
            world.whip().getItem().use(world.level, world.player, InteractionHand.MAIN_HAND);
            assertFalse(world.whip().has(ModDataComponents.GRAPPLE_ANCHOR_POSITION));
            assertFalse(world.player.isUsingItem());
            assertEquals(now - 7L, world.whip().get(ModDataComponents.LASH_START_GAME_TICK));
            assertEquals(6, world.player.getCooldowns().getRemainingTicks(world.whip()));
        }
    }

    @Test
    void grappleDropsOnSneakRangeAirObstructionAndLeavingTheHand() throws Exception {
        // Six ways to lose the anchor, in order: sneaking, standing 6.45 blocks away at z -3.5,
        // standing 0.45 blocks from it at z 2.5, removing the anchor block, a stone block between
        // player and anchor, and a new whip stack replacing the anchored one.
        List<Consumer<WhipTestWorld>> dropReasons = List.of(
                world -> world.player.setShiftKeyDown(true),
                world -> world.player.setPos(0.5D, 64.0D, -3.5D),
                world -> world.player.setPos(0.5D, 64.0D, 2.5D),
                world -> world.level.setBlock(new BlockPos(0, 65, 3), BlockState.AIR),
                world -> world.level.setBlock(new BlockPos(0, 65, 1), BlockState.STONE),
                world -> world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(world.whip().getItem())));
        for (Consumer<WhipTestWorld> dropReason : dropReasons) {
            try (WhipTestWorld world = anchoredWorld(serverFolder)) {
                // Kept before the change, so the last case still checks the stack that was
                // anchored, not its replacement.
                ItemStack anchoredWhip = world.whip();
                dropReason.accept(world);
                world.tick(1);
                assertFalse(anchoredWhip.has(ModDataComponents.GRAPPLE_ANCHOR_POSITION));
                // The velocity stays at the 0.22 of the anchoring tick, so no further pull was
                // added.
                assertEquals(0.22D, world.player.getDeltaMovement().z, 1.0E-9D);
            }
        }
    }

    @Test
    void piercingStrikesOneMoreMobPerLevelUnlessTheWhipHasGrappling() throws Exception {
        // Each row holds the piercing level, the grappling level and how many of the three mobs in
        // line are struck. Level 2 strikes 3 and level 1 strikes 2; with grappling, piercing level
        // 2 still strikes only the first.
        int[][] piercingAndGrapplingToStruck = {{2, 0, 3}, {1, 0, 2}, {2, 1, 1}};
        for (int[] expectation : piercingAndGrapplingToStruck) {
            try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
                enchant(world, ModEnchantments.PIERCING, expectation[0]);
                if (expectation[1] > 0) {
                    enchant(world, ModEnchantments.GRAPPLING, expectation[1]);
                }
                // The mobs stand one block apart at z 2.5, 3.5 and 4.5 along the lash.
                List<LivingEntity> mobs = List.of(world.spawnMob(0.5D, 64.0D, 2.5D), world.spawnMob(0.5D, 64.0D, 3.5D), world.spawnMob(0.5D, 64.0D, 4.5D));
                world.chargeAndRelease(4);
                world.tick(3);
                for (int i = 0; i < mobs.size(); i++) {
                    // A mob counts as struck when its health has dropped below the full 20.
                    assertEquals(i < expectation[2], mobs.get(i).getHealth() < 20.0F, "mob " + i + " of " + List.of(expectation[0], expectation[1]));
                }
            }
        }
    }

    @Test
    void reachAddsThreeBlocksPerLevelCappedAtThree() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            // At z 6.5 the mob is 6 blocks off, beyond the default 4.75 reach, so the first lash
            // misses.
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 6.5D);
            world.chargeAndRelease(8);
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());

            // One level adds 3 blocks, 4.75 plus 3 making 7.75, so after the cooldown wait the
            // full charge lands for 6.
            enchant(world, ModEnchantments.REACH, 1);
            world.tick(10);
            world.chargeAndRelease(8);
            world.tick(3);
            assertEquals(14.0F, mob.getHealth(), 1.0E-4F);
            assertEquals(7.75D, WhipConfig.getAttackReach(world.whip()));
            assertEquals(7.75D, WhipConfig.getAttackReach(world.whip(), world.level));
            ItemAttributeModifierEvent attributes = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(world.whip(), ItemAttributeModifiers.builder().build()));
            // The interaction range modifier is the third one added; 4.75 on the player's base
            // range of 3.0 gives the 7.75 reach.
            assertEquals(4.75D, attributes.getModifiers().get(2).modifier().amount());

            enchant(world, ModEnchantments.REACH, 5);
            // Level 5 still adds only 9 blocks, three levels' worth.
            assertEquals(4.75D + 9.0D, WhipConfig.getAttackReach(world.whip(), world.level));
        }
    }
}
