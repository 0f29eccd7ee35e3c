// Stand-in for NeoForge: client rendering hooks an item can provide.
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions registered for the stack's item, or the default. */
    static IClientItemExtensions of(ItemStack stack) {
        return RegisterClientExtensionsEvent.ITEM_EXTENSIONS.getOrDefault(stack.getItem(), DEFAULT);
    }

    /** Null keeps the default pose. */
    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        return null;
    }

    /** False keeps the vanilla first-person transform. */
    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack stack,
                                            float partialTick, float equipProgress, float swingProgress) {
        return false;
    }
}
