// Stand-in for Minecraft's renderer: a humanoid model's parts, as plain data, and its arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<S extends HumanoidRenderState> {
    public final ModelPart head = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();

    public enum ArmPose {
        EMPTY(false, false, null),
        ITEM(false, false, null);

        private final boolean twoHanded;
        private final boolean affectsOffhandPose;
        private final IArmPoseTransformer transformer;

        ArmPose(boolean twoHanded, boolean affectsOffhandPose, IArmPoseTransformer transformer) {
            this.twoHanded = twoHanded;
            this.affectsOffhandPose = affectsOffhandPose;
            this.transformer = transformer;
        }

        /** What the model does for an arm in this pose; vanilla poses set their own rotations instead. */
        public <S extends HumanoidRenderState> void applyTransform(HumanoidModel<S> model, S state, HumanoidArm arm) {
            if (transformer != null) {
                transformer.applyTransform(model, state, arm);
            }
        }
    }
}
