/*
 * Checks the whip's client-side looks: the texture stage read by the item model, the third-person
 * arm pose while charging, the first-person hand transform during a lash, and how a lash started
 * by another player is picked up from the whip's lash-start component. Each test builds a fresh
 * WhipTestWorld in the per-test folder. It drives that world by posting input events, calling use
 * and release on the client player, setting data components and running client ticks.
 */
package net.albevia.whipsandgiggles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.albevia.whipsandgiggles.WhipTestWorld;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.item.ModItems;

class ClientAnimationTest {
    /**
     * A new folder per test method, so each world's server starts without files left by another
     * test.
     */
    @TempDir
    Path serverFolder;

    /** What a range-select item model reads: the registered stage property for this stack and owner. */
    private static float stage(WhipTestWorld world, ItemStack stack, LivingEntity owner) {
        // Finds the property registered under the path stage and decodes an instance from its map
        // codec, the same lookup a data-driven model makes; orElseThrow fails the test if nothing
        // is registered.
        WhipClientExtensions.WhipStageProperty property = (WhipClientExtensions.WhipStageProperty) RegisterRangeSelectItemModelPropertyEvent.REGISTERED_PROPERTIES.entrySet().stream()
                .filter(entry -> entry.getValue().path().equals("stage")).findFirst().orElseThrow().getKey().decode();
        return property.get(stack, world.client.level, owner, 0);
    }

    @Test
    void textureStageFollowsTheLashChargeAndGrapple() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LocalPlayer player = world.client.player;
            ItemStack whip = player.getMainHandItem();
            // Starts a lash the way a left click does.
            NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
            List<Float> stages = new ArrayList<>();
            // Samples before each tick, so sample i is the stage i ticks after the click: four
            // rising steps, three more at 1.0, then a fall to 0.0 at tick 10.
            for (int tick = 0; tick <= 10; tick++) {
                stages.add(stage(world, whip, player));
                world.tick(1);
            }
            assertEquals(List.of(0.25F, 0.5F, 0.75F, 1.0F, 1.0F, 1.0F, 1.0F, 0.75F, 0.5F, 0.25F, 0.0F), stages);
            // With no owner the stage is 0.
            assertEquals(0.0F, stage(world, whip, null));

            // Lets the lash end before charging; two ticks into a charge the stage is still 0.
            world.tick(3);
            whip.getItem().use(world.client.level, player, InteractionHand.MAIN_HAND);
            world.tick(2);
            assertEquals(0.0F, stage(world, whip, player));
            player.releaseUsingItem();
            // An anchor on the whip marks an active grapple, which shows the stage at 1.0.
            whip.set(ModDataComponents.GRAPPLE_ANCHOR_POSITION, new Vec3(0.5D, 65.6D, 3.0D));
            assertEquals(1.0F, stage(world, whip, player));

            // The anchored stack moves to the off hand. A fresh whip with no components then still
            // reads 1.0, so the stage follows the whip the owner holds and not only the stack
            // queried.
            player.setItemInHand(InteractionHand.OFF_HAND, whip);
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            assertEquals(1.0F, stage(world, new ItemStack(ModItems.WHIP.get()), player));
        }
    }

    @Test
    void armPoseWindsTheWhipArmWhileChargingAndLeavesTheOtherArm() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LocalPlayer player = world.client.player;
            ItemStack whip = player.getMainHandItem();
            IClientItemExtensions extensions = IClientItemExtensions.of(whip);
            // Idle, the extension returns no pose, leaving the game's default.
            assertNull(extensions.getArmPose(player, InteractionHand.MAIN_HAND, whip));

            // Four ticks of charging switch to the lash pose.
            whip.getItem().use(world.client.level, player, InteractionHand.MAIN_HAND);
            world.tick(4);
            HumanoidModel.ArmPose pose = extensions.getArmPose(player, InteractionHand.MAIN_HAND, whip);
            assertSame(WhipClientExtensions.WHIP_LASH_ARM_POSE.getValue(), pose);
            HumanoidRenderState state = new HumanoidRenderState();
            // Registered modifiers copy player data into the render state before the pose
            // transforms read it, as rendering does.
            RegisterRenderStateModifiersEvent.MODIFIERS.forEach(modifier -> modifier.apply(player, state));
            HumanoidModel<HumanoidRenderState> model = new HumanoidModel<>();
            // Applied for both arms: only the right, main-hand arm is raised (xRot about -1.65
            // radians), while the left stays at zero.
            pose.applyTransform(model, state, HumanoidArm.RIGHT);
            pose.applyTransform(model, state, HumanoidArm.LEFT);
            assertEquals(-1.65F, model.rightArm.xRot, 1.0E-4F);
            assertEquals(0.0F, model.leftArm.xRot);
            assertEquals(0.0F, model.leftArm.yRot);
        }
    }

    @Test
    void firstPersonTransformAppliesOnlyWhileALashAnimates() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            LocalPlayer player = world.client.player;
            ItemStack whip = player.getMainHandItem();
            IClientItemExtensions extensions = IClientItemExtensions.of(whip);
            PoseStack poseStack = new PoseStack();
            // With no lash the method reports that it did nothing, and the pose stack stays the
            // identity matrix.
            assertFalse(extensions.applyForgeHandTransform(poseStack, player, HumanoidArm.RIGHT, whip, 0.0F, 0.0F, 0.0F));
            assertEquals(new Matrix4f(), poseStack.pose());

            NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
            world.tick(2);
            // Two ticks after the attack key the transform applies and must equal, as a whole
            // matrix, the one WhipAnimation builds for these arguments.
            assertTrue(extensions.applyForgeHandTransform(poseStack, player, HumanoidArm.RIGHT, whip, 0.0F, 0.0F, 0.0F));
            assertEquals(WhipAnimation.createFirstPersonTransform(false, 0.5F, 2.0F, 0.0F, null, -1.0F, 4.75F), poseStack.pose());
        }
    }

    @Test
    void remoteLashJoinsAtItsAgeAndRestartsOnlyOnceEndedAndALashApart() throws Exception {
        try (WhipTestWorld world = new WhipTestWorld(serverFolder)) {
            // A second player that no input drives; its lash comes only from the lash-start
            // component set below.
            Player remote = new Player(world.client.level, UUID.randomUUID());
            world.client.level.addFreshEntity(remote);
            ItemStack whip = new ItemStack(ModItems.WHIP.get());
            remote.setItemInHand(InteractionHand.MAIN_HAND, whip);
            // Runs the clock forward twenty ticks before the lash start is dated five ticks back.
            world.tick(20);
            // Age 5 matches sample 5 of the first test, 1.0; two ticks later age 7 gives 0.75.
            whip.set(ModDataComponents.LASH_START_GAME_TICK, world.client.level.getGameTime() - 5L);
            assertEquals(1.0F, stage(world, whip, remote));
            world.tick(2);
            assertEquals(0.75F, stage(world, whip, remote));

            // A new start while the lash still runs is ignored: the stage stays 0.75 instead of
            // restarting at 0.25.
            whip.set(ModDataComponents.LASH_START_GAME_TICK, world.client.level.getGameTime());
            assertEquals(0.75F, stage(world, whip, remote));
            // Thirteen ticks finish the lash; a start at the current tick then begins a new one at
            // age 0, stage 0.25.
            world.tick(13);
            assertEquals(0.0F, stage(world, whip, remote));
            whip.set(ModDataComponents.LASH_START_GAME_TICK, world.client.level.getGameTime());
            assertEquals(0.25F, stage(world, whip, remote));
        }
    }
}
