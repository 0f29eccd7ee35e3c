/*
 * Generates the whip's item model. It builds an idle model and one model per animation stage from
 * 2 up to WhipAnimation.FULL_EXTENSION_TEXTURE_STAGE, chooses between them by range-selecting on
 * WhipStageProperty, and wraps that choice in a display-context select so the GUI keeps the idle
 * model. Every model comes from createWhipModel, which extends the flat handheld template with
 * per-context transforms. For each hand, applyHeldItemTransform derives the translation that keeps
 * the grip point where the base pose puts it while the rotation and scale change.
 */
package net.albevia.whipsandgiggles.datagen.providers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.client.WhipAnimation;
import net.albevia.whipsandgiggles.client.WhipClientExtensions;
import net.albevia.whipsandgiggles.item.ModItems;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ModItemModelProvider extends ModelProvider {
    public ModItemModelProvider(PackOutput output) {
        super(output, WhipsAndGiggles.MOD_ID);
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Stage 1 is this idle model, using texture whip1 without the lash pose, which is why the
        // loop below starts at stage 2.
        ItemModel.Unbaked idleModel = ItemModelUtils.plainModel(createWhipModel(itemModels, "whip", "whip1", false));
        List<RangeSelectItemModel.Entry> stages = new ArrayList<>();
        // For example, stage 2 produces model item/whip_stage_2 with texture item/whip2, and all
        // stage models use the lash pose.
        for (int stage = 2; stage <= WhipAnimation.FULL_EXTENSION_TEXTURE_STAGE; stage++) {
            stages.add(ItemModelUtils.override(
                    ItemModelUtils.plainModel(createWhipModel(itemModels, "whip_stage_" + stage, "whip" + stage, true)),
                    WhipAnimation.getTextureStageProperty(stage)
            ));
        }
        // The range select uses the entry with the highest threshold at or below the property
        // value, and falls back to idleModel when the value is below every threshold.
        ItemModel.Unbaked animatedModel = ItemModelUtils.rangeSelect(new WhipClientExtensions.WhipStageProperty(), idleModel, stages);

        // The GUI always shows the idle model; other contexts follow the animation stage.
        itemModels.itemModelOutput.accept(ModItems.WHIP.get(),
                ItemModelUtils.select(new DisplayContext(),
                        animatedModel,
                        ItemModelUtils.when(List.of(ItemDisplayContext.GUI), idleModel)));
    }

    /**
     * Writes one model file at item/modelName with item/textureName as layer0 and returns its
     * identifier, which plainModel then refers to.
     */
    private Identifier createWhipModel(ItemModelGenerators itemModels, String modelName, String textureName, boolean useLashPose) {
        ExtendedModelTemplateBuilder modelBuilder = ModelTemplates.FLAT_HANDHELD_ITEM.extend();
        // Right and left hands share values apart from mirrored Y and Z; the lash pose changes X
        // in third person but, for the right hand only, Z in first person: the first-person left
        // hand keeps the 45-degree tilt that WhipAnimation.calculateItemGripPosition expects.
        applyHeldItemTransform(modelBuilder, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false,
                0f, -90f, 45f, useLashPose ? -90f : 0f, -90f, 45f, 0f, 11f, 1.5f, 1.7f, 0.85f);
        applyHeldItemTransform(modelBuilder, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, true,
                0f, -90f, -45f, useLashPose ? -90f : 0f, -90f, -45f, 0f, 11f, 1.5f, 1.7f, 0.85f);
        applyHeldItemTransform(modelBuilder, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false,
                0f, -90f, 35f, 0f, -90f, useLashPose ? 45f : 35f, 1.26f, 7.5f, 1.13f, 1.36f, 0.68f);
        applyHeldItemTransform(modelBuilder, ItemDisplayContext.FIRST_PERSON_LEFT_HAND, true,
                0f, -90f, -45f, 0f, -90f, -45f, 1.26f, 7.5f, 1.13f, 1.36f, 0.68f);
        // GUI and FIXED share a doubled XY scale and offset; GROUND keeps unit XY scale with
        // halved depth.
        modelBuilder
                .transform(ItemDisplayContext.GUI, transform -> transform.translation(8f, 9.5f, 0f).scale(2f, 2f, 1f))
                .transform(ItemDisplayContext.GROUND, transform -> transform.translation(4f, 6.75f, 0f).scale(1f, 1f, 0.5f))
                .transform(ItemDisplayContext.FIXED, transform -> transform.translation(8f, 9.5f, 0f).scale(2f, 2f, 1f));

        return modelBuilder.build().create(
                WhipsAndGiggles.identifier("item/" + modelName),
                TextureMapping.layer0(new Material(WhipsAndGiggles.identifier("item/" + textureName))),
                itemModels.modelOutput
        );
    }

    // Keeps the grip point in place when the held pose and scale differ from the base pose.
    @SuppressWarnings("SameParameterValue")
    private static void applyHeldItemTransform(
            ExtendedModelTemplateBuilder modelBuilder,
            ItemDisplayContext displayContext,
            boolean leftHand,
            float baseRotationXDegrees,
            float baseRotationYDegrees,
            float baseRotationZDegrees,
            float rotationXDegrees,
            float rotationYDegrees,
            float rotationZDegrees,
            float translationX,
            float translationY,
            float translationZ,
            float texturePlaneScale,
            float depthScale
    ) {
        // For the left hand the caller passes Y and Z angles that are already mirrored.
        // Multiplying by -1 turns them back into right-hand angles, so the left third-person Z of
        // -45 becomes 45 here. The correction is therefore computed in the right-hand frame, and
        // only its X is flipped when it is applied.
        int handMirrorMultiplier = leftHand ? -1 : 1;
        // The first-person or third-person multiplier is chosen from the context and scales the
        // held model on top of texturePlaneScale.
        float perspectiveScaleMultiplier = displayContext.firstPerson()
                ? WhipAnimation.FIRST_PERSON_MODEL_SCALE_MULTIPLIER
                : WhipAnimation.THIRD_PERSON_MODEL_SCALE_MULTIPLIER;
        // The grip sits at pixel (-7, -6) of the flat texture, scaled by the plane scale; with the
        // third-person 1.7 that is (-11.9, -10.2, 0).
        Vector3f scaledGripPosition = new Vector3f(-7f * texturePlaneScale, -6f * texturePlaneScale, 0f);
        Quaternionf baseGripRotation = rotationFromDegrees(
                baseRotationXDegrees, handMirrorMultiplier * baseRotationYDegrees, handMirrorMultiplier * baseRotationZDegrees);
        Quaternionf heldGripRotation = rotationFromDegrees(
                rotationXDegrees, handMirrorMultiplier * rotationYDegrees, handMirrorMultiplier * rotationZDegrees);
        // The correction is the grip after base rotation at plain scale, minus the grip after held
        // rotation at the enlarged scale. Adding it to the translation moves the grip back to its
        // base-pose spot. When both poses match, as for the first-person left hand, it reduces to
        // R·g·(1 - multiplier), which cancels only the growth from scaling.
        Vector3f gripPositionCorrection = baseGripRotation.transform(new Vector3f(scaledGripPosition))
                .sub(heldGripRotation.transform(new Vector3f(scaledGripPosition).mul(perspectiveScaleMultiplier)));

        // The rotation uses the caller's angles as given, unmirrored. Depth scale skips the
        // perspective multiplier, so only the texture plane grows.
        modelBuilder.transform(displayContext,
                transform -> transform
                        .rotation(rotationXDegrees, rotationYDegrees, rotationZDegrees)
                        .translation(
                                translationX + handMirrorMultiplier * gripPositionCorrection.x,
                                translationY + gripPositionCorrection.y,
                                translationZ + gripPositionCorrection.z
                        )
                        .scale(texturePlaneScale * perspectiveScaleMultiplier, texturePlaneScale * perspectiveScaleMultiplier, depthScale));
    }

    /**
     * The angles are converted to radians and applied as rotationXYZ, the same order the display
     * transform rotations use, so the correction matches how the model is actually turned.
     */
    private static Quaternionf rotationFromDegrees(float rotationXDegrees, float rotationYDegrees, float rotationZDegrees) {
        return new Quaternionf().rotationXYZ(
                rotationXDegrees * Mth.DEG_TO_RAD,
                rotationYDegrees * Mth.DEG_TO_RAD,
                rotationZDegrees * Mth.DEG_TO_RAD
        );
    }
}
