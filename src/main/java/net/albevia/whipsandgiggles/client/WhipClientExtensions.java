/*
 * Client-side rendering hooks for the whip item, all driven by
 * WhipAnimationController.getAnimationFrame for the hand holding the whip. A range-select item
 * model property picks a texture stage. A render-state modifier copies per-arm animation data from
 * the live entity. The custom arm pose reads that copy to aim and rotate the third-person arm, and
 * a first-person hand transform multiplies a matrix onto the pose stack. The three static register
 * methods must be hooked to their events. WHIP_LASH_ARM_POSE does nothing unless
 * registerRenderStateModifiers has stored data under that arm's context key.
 */
package net.albevia.whipsandgiggles.client;

import com.google.common.reflect.TypeToken;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.config.WhipConfig;
import net.albevia.whipsandgiggles.item.ModItems;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

public final class WhipClientExtensions implements IClientItemExtensions {
    /**
     * Attaching this extension to the whip is what makes the game call getArmPose and
     * applyForgeHandTransform for it.
     */
    public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new WhipClientExtensions(), ModItems.WHIP.get());
    }

    public static void registerTextureStageProperty(RegisterRangeSelectItemModelPropertyEvent event) {
        // The property has no fields, so a unit codec is enough, and item model files refer to it
        // by the mod-scoped id "stage".
        event.register(WhipsAndGiggles.identifier("stage"), WhipStageProperty.MAP_CODEC);
    }

    public record WhipStageProperty() implements RangeSelectItemModelProperty {
        public static final MapCodec<WhipStageProperty> MAP_CODEC = MapCodec.unit(new WhipStageProperty());

        @Override
        public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed) {
            // A null owner or any non-living owner falls through to stage 0.
            if (owner instanceof LivingEntity entity) {
                // The identity check is then overridden by an item-type check, so a stack that is
                // not the same object still resolves to the off hand when only the off hand holds
                // this item.
                InteractionHand hand = entity.getOffhandItem() == stack
                        ? InteractionHand.OFF_HAND
                        : InteractionHand.MAIN_HAND;
                if (entity.getMainHandItem().getItem() != stack.getItem() && entity.getOffhandItem().getItem() == stack.getItem()) {
                    hand = InteractionHand.OFF_HAND;
                }
                // If the chosen hand holds a different item, the stage is 0 rather than a frame
                // from an unrelated hand.
                if (entity.getItemInHand(hand).getItem() != stack.getItem()) {
                    return 0.0F;
                }

                WhipAnimationController.AnimationFrame animationFrame = WhipAnimationController.getAnimationFrame(
                        entity,
                        hand,
                        entity.getItemInHand(hand),
                        WhipAnimationController.getRenderPartialTick(entity)
                );
                // Charging state, lash age and grapple state pick a stage, which is then converted
                // to the float that the model's ranges select on.
                return WhipAnimation.getTextureStageProperty(WhipAnimation.getTextureStage(
                        animationFrame.chargingWhip(),
                        animationFrame.lashAgeTicks(),
                        animationFrame.holdingGrapple()
                ));
            }
            return 0.0F;
        }

        @Override
        public MapCodec<? extends RangeSelectItemModelProperty> type() {
            return MAP_CODEC;
        }
    }

    /**
     * anchorDirection runs from the interpolated eye position to the grapple anchor and is null
     * when not grappling. bodyYawDegrees is interpolated, and reachBlocks comes from the config.
     */
    private record ThirdPersonAnimation(WhipAnimationController.AnimationFrame frame, @Nullable Vec3 anchorDirection,
                                        float bodyYawDegrees, float reachBlocks) {
    }

    /**
     * Each arm has its own key, so both hands can animate independently within one render state.
     */
    private static final ContextKey<ThirdPersonAnimation> RIGHT_ARM_ANIMATION = new ContextKey<>(
            WhipsAndGiggles.identifier("right_arm_animation")
    );
    private static final ContextKey<ThirdPersonAnimation> LEFT_ARM_ANIMATION = new ContextKey<>(
            WhipsAndGiggles.identifier("left_arm_animation")
    );

    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        // Runs for every living entity renderer and fills both arms with the same partial tick.
        event.registerEntityModifier(new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {},
                (entity, state) -> {
                    float partialTick = WhipAnimationController.getRenderPartialTick(entity);
                    extractArmAnimation(entity, state, HumanoidArm.RIGHT, partialTick);
                    extractArmAnimation(entity, state, HumanoidArm.LEFT, partialTick);
                });
    }

    /**
     * Copies animation data while the live entity is still available, preventing
     * animation state from leaking between different third-person rendering draw calls.
     */
    private static void extractArmAnimation(LivingEntity entity, LivingEntityRenderState state,
                                            HumanoidArm side, float partialTick) {
        ContextKey<ThirdPersonAnimation> key = side == HumanoidArm.RIGHT
                ? RIGHT_ARM_ANIMATION
                : LEFT_ARM_ANIMATION;
        // The arm on the entity's main-arm side is the main hand. For a left-handed entity, LEFT
        // maps to MAIN_HAND and RIGHT maps to OFF_HAND.
        InteractionHand hand = side == entity.getMainArm()
                ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        ItemStack stack = entity.getItemInHand(hand);
        if (!(stack.getItem() instanceof WhipItem)) {
            // Storing null is what makes the arm pose transformer return early for this arm.
            state.setRenderData(key, null);
            return;
        }

        WhipAnimationController.AnimationFrame frame = WhipAnimationController.getAnimationFrame(
                entity,
                hand,
                stack,
                partialTick
        );
        // The anchor is read only while grappling, and a missing component also yields null.
        Vec3 anchorPosition = frame.holdingGrapple()
                ? stack.get(ModDataComponents.GRAPPLE_ANCHOR_POSITION)
                : null;
        state.setRenderData(key, new ThirdPersonAnimation(
                frame,
                anchorPosition == null ? null : anchorPosition.subtract(entity.getEyePosition(partialTick)),
                Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot),
                (float) WhipConfig.getAttackReach(stack, entity.level())
        ));
    }

    /**
     * The transformer runs whenever this pose is applied and overwrites the arm's rotation and
     * horizontal position from the stored snapshot.
     */
    public static final EnumProxy<HumanoidModel.ArmPose> WHIP_LASH_ARM_POSE = new EnumProxy<>(
            HumanoidModel.ArmPose.class, false, false,
            (IArmPoseTransformer) (model, entity, arm) -> {
                ThirdPersonAnimation animation = entity.getRenderData(
                        arm == HumanoidArm.RIGHT ? RIGHT_ARM_ANIMATION : LEFT_ARM_ANIMATION
                );
                if (animation == null) {
                    return;
                }

                WhipAnimationController.AnimationFrame animationFrame = animation.frame();
                float poseAgeTicks = animationFrame.poseAgeTicks();
                ModelPart armModelPart = arm == HumanoidArm.RIGHT
                        ? model.rightArm
                        : model.leftArm;
                float attackPower = animationFrame.attackPower();
                Vec3 anchorDirection = animation.anchorDirection();

                // Aim along the head without a grapple anchor, otherwise toward the anchor.
                float aimPitchRadians = anchorDirection == null
                        ? model.head.xRot
                        : calculateTargetPitchDegrees(anchorDirection) * Mth.DEG_TO_RAD;
                // The pitch blends attack power and pose age with the aim pitch, which comes from
                // the head or from the anchor.
                armModelPart.xRot = WhipAnimation.getThirdPersonPitchRadians(
                        attackPower,
                        poseAgeTicks,
                        aimPitchRadians
                );

                // While charging, the full attack power is applied. After release it fades with
                // extension progress, so power 0.8 at progress 0.5 gives a weight of 0.4.
                float windupWeight = animationFrame.chargingWhip()
                        ? attackPower
                        : attackPower * (1.0F - WhipAnimation.getExtensionProgress(poseAgeTicks));
                // The anchor yaw is made relative to the body and wrapped to plus or minus 180
                // degrees. The windup then swings the arm sideways, mirrored per arm: a weight of
                // 0.4 adds -0.1 rad on the right arm.
                armModelPart.yRot = (anchorDirection == null
                        ? model.head.yRot
                        : Mth.wrapDegrees(calculateTargetYawDegrees(anchorDirection)
                        - animation.bodyYawDegrees()) * Mth.DEG_TO_RAD) + ((arm == HumanoidArm.RIGHT ? -1 : 1) * windupWeight * 0.25F);

                // The roll is mirrored per arm: windup adds 0.10 rad per unit of weight, plus the
                // wrist roll converted from degrees.
                armModelPart.zRot = (arm == HumanoidArm.RIGHT ? 1 : -1)
                        * ((windupWeight * 0.10F)
                        + WhipAnimation.getWristRollDegrees(poseAgeTicks) * Mth.DEG_TO_RAD);

                // Without an anchor, the target is a point at reach distance along the head's
                // direction. With an anchor, the eye-to-anchor vector is rotated into model space
                // by the body yaw.
                Vector3f aimTargetPosition = anchorDirection == null
                        ? WhipAnimation.calculateThirdPersonAimTarget(
                        model.head.xRot,
                        model.head.yRot,
                        animation.reachBlocks()
                )
                        : WhipAnimation.convertAnchorToModelSpace(
                        anchorDirection.toVector3f(),
                        animation.bodyYawDegrees()
                );
                Vector3f handPositionOffset = WhipAnimation.calculateThirdPersonHandOffset(
                        aimPitchRadians,
                        armModelPart.yRot,
                        poseAgeTicks
                );
                // The offset is in blocks, and multiplying by 16 converts it to model units. Only
                // x and z move.
                armModelPart.x += handPositionOffset.x * 16.0F;
                armModelPart.z += handPositionOffset.z * 16.0F;

                // Realign the arm rotation so the arm points at the aim target.
                Vector3f alignedArmRotation = WhipAnimation.calculateThirdPersonArmRotation(
                        arm == HumanoidArm.LEFT,
                        new Vector3f(
                                armModelPart.x / 16.0F,
                                (entity.isCrouching ? 5.2F : 2.0F) / 16.0F,
                                armModelPart.z / 16.0F
                        ),
                        new Vector3f(armModelPart.xRot, armModelPart.yRot, armModelPart.zRot),
                        aimTargetPosition,
                        poseAgeTicks,
                        animationFrame.holdingGrapple()
                );
                // The shoulder passed in is the arm's model position in blocks, with a y of 5.2
                // model units when crouching and 2.0 otherwise. The rotation it returns replaces
                // all three angles computed above.
                armModelPart.xRot = alignedArmRotation.x;
                armModelPart.yRot = alignedArmRotation.y;
                armModelPart.zRot = alignedArmRotation.z;
            });

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        WhipAnimationController.AnimationFrame animationFrame = WhipAnimationController.getAnimationFrame(
                entity, hand, stack,
                WhipAnimationController.getRenderPartialTick(entity));
        // A null pose leaves the arm to the default pose logic.
        return animationFrame.isAnimating() ? WHIP_LASH_ARM_POSE.getValue() : null;
    }

    @Override
    public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                                           ItemStack stack, float partialTick, float equipProgress,
                                           float swingProgress) {
        // The hand is mapped from the arm the same way as in extractArmAnimation.
        InteractionHand hand = arm == player.getMainArm()
                ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        WhipAnimationController.AnimationFrame animationFrame = WhipAnimationController.getAnimationFrame(
                player, hand, stack, partialTick);
        // Returning false leaves the normal first-person hand transform in place.
        if (!animationFrame.isAnimating()) {
            return false;
        }

        float attackPower = animationFrame.attackPower();
        Vec3 anchorPosition = animationFrame.holdingGrapple()
                ? stack.get(ModDataComponents.GRAPPLE_ANCHOR_POSITION)
                : null;
        Vec3 anchorDirection = anchorPosition == null
                ? null
                : anchorPosition.subtract(player.getEyePosition(partialTick));
        // The world-space eye-to-anchor vector is rotated by view yaw plus 180 degrees, then by
        // view pitch, putting it into camera-relative space.
        Vector3f cameraAnchorPosition = anchorDirection == null
                ? null
                : anchorDirection.toVector3f()
                .rotateY((player.getViewYRot(partialTick) + 180.0F) * Mth.DEG_TO_RAD)
                .rotateX(player.getViewXRot(partialTick) * Mth.DEG_TO_RAD);

        poseStack.mulPose(WhipAnimation.createFirstPersonTransform(
                arm == HumanoidArm.LEFT,
                attackPower,
                animationFrame.poseAgeTicks(),
                equipProgress,
                cameraAnchorPosition,
                animationFrame.contactDistanceBlocks(),
                (float) WhipConfig.getAttackReach(stack, player.level())
        ));
        // Returning true marks the transform as handled by this method.
        return true;
    }

    private static float calculateTargetYawDegrees(Vec3 anchorDirection) {
        // The yaw uses the atan2(-x, z) convention: direction (0,0,1) gives 0 degrees and (-1,0,0)
        // gives 90 degrees.
        return (float) Math.toDegrees(Math.atan2(-anchorDirection.x, anchorDirection.z));
    }

    private static float calculateTargetPitchDegrees(Vec3 anchorDirection) {
        double horizontalDistance = Math.hypot(anchorDirection.x, anchorDirection.z);
        // Upward elevation becomes negative pitch. For (1,1,0), the horizontal distance is 1 and
        // atan2(1,1) is 45 degrees, so the result is -45.
        return (float) -Math.toDegrees(Math.atan2(anchorDirection.y, horizontalDistance));
    }
}
