/*
 * Checks the lash itself: charged strike timing with its damage, durability and effects, blocks
 * stopping a strike, the attack-key path from client input to a server strike, the attribute and
 * tooltip changes, and pending strikes dropped when the player leaves. The whip records each lash
 * in data components on the stack, a start tick and a contact distance. The tests read these to
 * see when a lash is active and where it ended. Each test builds its own WhipTestWorld and
 * advances it with client ticks.
 */
package net.albevia.whipsandgiggles.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.albevia.whipsandgiggles.WhipTestWorld;
import net.albevia.whipsandgiggles.client.WhipAnimationController;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.network.WhipAttackPayload;

class LashingTest {
    @TempDir
    Path serverFolder;

    @Test
    void chargedLashStrikesThreeTicksAfterReleaseScaledByCharge() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            // An eight-tick hold is a full charge; the strike is scheduled, not immediate, and
            // lands on the third tick after release.
            world.chargeAndRelease(8);
            world.tick(2);
            assertEquals(20.0F, mob.getHealth());
            // Using the whip again fails while a strike is pending.
            assertEquals(InteractionResult.FAIL, world.whip().getItem().use(world.level, world.player, InteractionHand.MAIN_HAND));
            world.tick(1);
            // A full charge deals 6 (20 to 14) and costs one point of durability.
            assertEquals(14.0F, mob.getHealth(), 1.0E-4F);
            assertEquals(1, world.whip().getDamageValue());
            // The contact distance is stored on the stack, 2.55 blocks here; the next test shows a
            // block hit storing the distance to the block and a miss storing -1.
            assertEquals(2.55F, world.whip().get(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS), 1.0E-4F);
            // The server level keeps the particles and sounds it sent: crit particles and two
            // sounds for this hit.
            assertTrue(world.level.sentParticles.contains(ParticleTypes.CRIT));
            assertEquals(2, world.level.playedSounds.size());
            // Both components stay for 12 ticks after release and are cleared on the 13th.
            world.tick(9);
            assertTrue(world.whip().has(ModDataComponents.LASH_START_GAME_TICK));
            world.tick(1);
            assertFalse(world.whip().has(ModDataComponents.LASH_START_GAME_TICK));
            assertFalse(world.whip().has(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS));

            // A four-tick charge deals 4.05, the same as an attack-key lash.
            world.chargeAndRelease(4);
            world.tick(3);
            assertEquals(14.0F - 4.05F, mob.getHealth(), 1.0E-4F);
        }
    }

    @Test
    void releaseAfterOneTickDoesNothing() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            // A one-tick hold is too short: no cooldown starts and no lash start is recorded.
            world.chargeAndRelease(1);
            assertFalse(world.player.getCooldowns().isOnCooldown(world.whip()));
            assertFalse(world.whip().has(ModDataComponents.LASH_START_GAME_TICK));
        }
    }

    @Test
    void blockStopsTheStrikeAndCleanMissStoresMinusOne() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            // Stone one block up at z 2, between player and mob, catches the lash. The mob is
            // untouched, the contact distance is 1.5 (from z 0.5 to the block face at z 2), and
            // block particles are sent first.
            world.level.setBlock(new BlockPos(0, 65, 2), BlockState.STONE);
            world.chargeAndRelease(8);
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());
            assertEquals(1.5F, world.whip().get(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS), 1.0E-4F);
            assertInstanceOf(BlockParticleOption.class, world.level.sentParticles.getFirst());

            // The block is cleared and the mob moved to x 5, off the lash line, so after the
            // ten-tick wait the next full charge misses and stores -1.
            world.level.setBlock(new BlockPos(0, 65, 2), BlockState.AIR);
            mob.setPos(5.0D, 64.0D, 3.5D);
            world.tick(10);
            world.chargeAndRelease(8);
            world.tick(3);
            assertEquals(-1.0F, world.whip().get(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS));
            // Durability drops by one for each lash, hit or miss, making 2.
            assertEquals(2, world.whip().getDamageValue());
        }
    }

    @Test
    void attackKeyLashesOnTheClientAndAsksTheServerForAHalfPowerStrike() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            // Posting returns the event, so its outcome can be read: the whip handler cancels it
            // and suppresses the hand swing, and a client animation starts.
            InputEvent.InteractionKeyMappingTriggered attack = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
            assertTrue(attack.isCanceled());
            assertFalse(attack.shouldSwingHand());
            assertTrue(WhipAnimationController.getAnimationFrame(world.client.player, InteractionHand.MAIN_HAND, world.client.player.getMainHandItem(), 0.0F).isAnimating());
            world.tick(3);
            // Three ticks later the server has struck for 4.05, the same as a four-tick charge.
            assertEquals(20.0F - 4.05F, mob.getHealth(), 1.0E-4F);
        }
    }

    @Test
    void attackKeyIsLeftToTheGameWithAScreenOpenAndUsesAnOffHandWhip() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            // With a screen open the key event is not cancelled, which leaves it to the game.
            world.client.screen = new Screen();
            assertFalse(NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND)).isCanceled());
            world.client.screen = null;

            // The whip moves to the off hand on both sides with the main hand left empty; the same
            // attack key then lashes with it, costing one durability.
            ItemStack offHandWhip = world.whip();
            world.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            world.player.setItemInHand(InteractionHand.OFF_HAND, offHandWhip);
            world.client.player.setItemInHand(InteractionHand.OFF_HAND, world.client.player.getMainHandItem());
            world.client.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
            world.tick(3);
            assertEquals(1, offHandWhip.getDamageValue());
        }
    }

    @Test
    void serverDropsARequestNamingAHandWithoutAWhip() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            // A request sent straight to the server without client input; the server drops it,
            // leaving the mob unhurt and starting no cooldown.
            ClientPacketDistributor.sendToServer(new WhipAttackPayload(true));
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());
            assertFalse(world.player.getCooldowns().isOnCooldown(world.whip()));
        }
    }

    @Test
    void attributeModifiersAndTooltipShowTheWhipsValues() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            ItemAttributeModifiers vanilla = ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.parse("base_attack_damage"), 1.0D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .build();
            // The handler gets one vanilla attack damage modifier and ends with three: attack
            // damage, attack speed and interaction range.
            ItemAttributeModifierEvent attributes = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(world.whip(), vanilla));
            assertEquals(3, attributes.getModifiers().size());
            // 3.05 on the player's base of 1.0 gives the 4.05 of a four-tick or attack-key lash.
            // 20/13 - 4 on the base speed of 4.0 leaves 20/13 attacks a second, one per 13 ticks.
            // 1.75 on the base range of 3.0 gives the 4.75 default reach.
            assertEquals(3.05D, amountOf(attributes, Attributes.ATTACK_DAMAGE), 1.0E-9D);
            assertEquals(20.0D / 13.0D - 4.0D, amountOf(attributes, Attributes.ATTACK_SPEED), 1.0E-9D);
            assertEquals(1.75D, amountOf(attributes, Attributes.ENTITY_INTERACTION_RANGE), 1.0E-9D);

            // Built the way the game formats an attack damage line for 4.05; the handler rewrites
            // this line in place.
            Component damageLine = Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0",
                    ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(4.05D), Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId())));
            List<Component> lines = new ArrayList<>(List.of(Component.literal("Whip"), damageLine));
            NeoForge.EVENT_BUS.post(new ItemTooltipEvent(world.whip(), lines));
            assertEquals("Whip", lines.get(0).getString());
            // getString here shows the translation key with its arguments, so the rewritten value
            // reads 4.05-6.
            assertEquals(" attribute.modifier.equals.0(4.05-6, attribute.name.attack_damage())", lines.get(1).getString());
            List<Component> stickLines = new ArrayList<>(List.of(damageLine));
            // A stick's tooltip is left alone: the same line comes back unchanged.
            NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(Items.STICK), stickLines));
            assertEquals(damageLine, stickLines.getFirst());
        }
    }

    @Test
    void pendingStrikesAreDroppedOnLogoutDimensionChangeAndServerStop() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LivingEntity mob = world.spawnMob(0.5D, 64.0D, 3.5D);
            world.chargeAndRelease(8);
            // A trip to another dimension and back before the strike is due drops it.
            world.server.changeDimension(world.player, world.server.createLevel());
            world.server.changeDimension(world.player, world.level);
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());

            world.tick(10);
            world.chargeAndRelease(8);
            // Disconnecting drops the pending strike even though the player is then added back to
            // the level.
            world.server.disconnect(world.player);
            world.level.addFreshEntity(world.player);
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());

            world.tick(10);
            world.chargeAndRelease(8);
            // Stopping the server drops it as well, and the lash start component is left on the
            // stack.
            world.server.stop();
            world.tick(3);
            assertEquals(20.0F, mob.getHealth());
            assertTrue(world.whip().has(ModDataComponents.LASH_START_GAME_TICK));
        }
    }

    /**
     * Returns the amount of the first modifier whose attribute is the same object as the one
     * passed in; throws if there is none.
     */
    private static double amountOf(ItemAttributeModifierEvent event, Object attribute) {
        return event.getModifiers().stream().filter(entry -> entry.attribute() == attribute).findFirst().orElseThrow().modifier().amount();
    }
}
