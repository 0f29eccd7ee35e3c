/*
 * Stateless math that turns a lash's age in ticks and the charged attack power into texture
 * stages, easing weights and pose transforms for first- and third-person rendering. A lash runs
 * from age 0 to WhipItem.LASH_DURATION_TICKS. Extension eases out over the first 3 ticks, and
 * retraction eases out from WhipItem.RETRACTION_START_TICK to the end. Follow-through and rebound
 * weights layer extra motion on top of those two. A negative age means no lash, and the pose
 * methods treat it as the charging windup. The transform builders combine these weights with the
 * grip point and tip direction of the item model so the tip can be turned toward an anchor point.
 */
package net.albevia.whipsandgiggles.client;

import net.minecraft.util.Mth;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class WhipAnimation {
    /**
     * Highest texture stage, used at full extension and while a grapple is held; stage 1 is the
     * rest stage outside a lash.
     */
    public static final int FULL_EXTENSION_TEXTURE_STAGE = 5;
    public static final float FIRST_PERSON_MODEL_SCALE_MULTIPLIER = 1.35F;
    public static final float THIRD_PERSON_MODEL_SCALE_MULTIPLIER = 1.1F;
    public static final float FIRST_PERSON_TEXTURE_PLANE_SCALE = 1.36F;
    public static final float THIRD_PERSON_TEXTURE_PLANE_SCALE = 1.7F;

    private static final float DEGREES_TO_RADIANS = Mth.DEG_TO_RAD;
    /**
     * Vertical offset added both to third-person aim targets and to converted anchors, so the two
     * share one reference height.
     */
    private static final float MODEL_EYE_Y_OFFSET = -0.12F;

    /**
     * Steps up through stages 2, 3 and 4 over ticks 0 to 3, holds stage 5 until
     * RETRACTION_START_TICK, then steps down through 4, 3 and 2 as the age passes 8, 9 and 10
     * ticks. Outside [0, LASH_DURATION_TICKS) it returns 1. Example: age 2.5 is below 3 and
     * returns 4.
     */
    public static int getLashTextureStage(float lashAgeTicks) {
        if (lashAgeTicks < 0.0F || lashAgeTicks >= WhipItem.LASH_DURATION_TICKS) {
            return 1;
        }
        if (lashAgeTicks < 1.0F) {
            return 2;
        }
        if (lashAgeTicks < 2.0F) {
            return 3;
        }
        if (lashAgeTicks < 3.0F) {
            return 4;
        }
        if (lashAgeTicks < WhipItem.RETRACTION_START_TICK) {
            return FULL_EXTENSION_TEXTURE_STAGE;
        }
        if (lashAgeTicks < 8.0F) {
            return 4;
        }
        if (lashAgeTicks < 9.0F) {
            return 3;
        }
        if (lashAgeTicks < 10.0F) {
            return 2;
        }
        return 1;
    }

    /**
     * A held grapple pins full extension ahead of every other case, and charging shows stage 1
     * whatever the lash age.
     */
    public static int getTextureStage(boolean chargingWhip, float lashAgeTicks, boolean holdingGrapple) {
        if (holdingGrapple) {
            return FULL_EXTENSION_TEXTURE_STAGE;
        }
        if (chargingWhip) {
            return 1;
        }
        return getLashTextureStage(lashAgeTicks);
    }

    /**
     * Maps stages 1..5 onto 0..1 for an item property: stage 1 gives 0, stage 3 gives 0.5 and
     * stage 5 gives 1.
     */
    public static float getTextureStageProperty(int stage) {
        return (stage - 1) / (FULL_EXTENSION_TEXTURE_STAGE - 1.0F);
    }

    /**
     * Cubic ease-out over the first 3 ticks. The clamp makes negative ages give 0 and ages past 3
     * give 1. At 1.5 ticks, progress is 0.5, remaining is 0.5, and the result is 1 − 0.125 =
     * 0.875.
     */
    public static float getExtensionProgress(float lashAgeTicks) {
        float progress = Math.clamp(lashAgeTicks / 3.0F, 0.0F, 1.0F);
        float remaining = 1.0F - progress;
        return 1.0F - remaining * remaining * remaining;
    }

    /**
     * Applies the same cubic ease-out to the linear progress through the retraction window, so it
     * is 0 before retraction and 1 at the end of the lash.
     */
    public static float getRetractionProgress(float lashAgeTicks) {
        float progress = getLinearRetractionProgress(lashAgeTicks);
        float remaining = 1.0F - progress;
        return 1.0F - remaining * remaining * remaining;
    }

    /**
     * Zero up to tick 3 and from the end of the lash on. Between tick 3 and the retraction start
     * it is a smoothstep of (age − 3) / 4, so age 5 gives 0.5·0.5·(3 − 1) = 0.5. During retraction
     * it fades out as one minus the retraction progress.
     */
    public static float getFollowThroughWeight(float lashAgeTicks) {
        if (lashAgeTicks <= 3.0F || lashAgeTicks >= WhipItem.LASH_DURATION_TICKS) {
            return 0.0F;
        }
        if (lashAgeTicks >= WhipItem.RETRACTION_START_TICK) {
            return 1.0F - getRetractionProgress(lashAgeTicks);
        }
        float progress = (lashAgeTicks - 3.0F) / 4.0F;
        return progress * progress * (3.0F - 2.0F * progress);
    }

    /**
     * A bump that is zero at the start and end of retraction: sin² of π·p^0.65. The 0.65 exponent
     * moves the peak value of 1 earlier, to p = 0.5^(1/0.65) ≈ 0.34 of the way through retraction.
     */
    public static float getReboundWeight(float lashAgeTicks) {
        float progress = getLinearRetractionProgress(lashAgeTicks);
        if (progress <= 0.0F || progress >= 1.0F) {
            return 0.0F;
        }

        float rebound = (float) Math.sin(Math.PI * Math.pow(progress, 0.65D));
        return rebound * rebound;
    }

    /**
     * Follows the extension ease-out, then multiplies by a smoothstep fade that begins 3 ticks
     * after retraction starts and reaches zero 3 ticks later; it is 0 outside the lash.
     */
    public static float getAimAlignmentWeight(float lashAgeTicks) {
        if (lashAgeTicks < 0.0F || lashAgeTicks >= WhipItem.LASH_DURATION_TICKS) {
            return 0.0F;
        }

        float aimFadeStartTick = WhipItem.RETRACTION_START_TICK + 3.0F;
        float aimFadeProgress = Math.clamp((lashAgeTicks - aimFadeStartTick) / 3.0F, 0.0F, 1.0F);
        aimFadeProgress = aimFadeProgress * aimFadeProgress * (3.0F - 2.0F * aimFadeProgress);
        return getExtensionProgress(lashAgeTicks) * (1.0F - aimFadeProgress);
    }

    /**
     * Roll in degrees: up to 10 from follow-through plus up to 6 from rebound.
     */
    public static float getWristRollDegrees(float lashAgeTicks) {
        return 10.0F * getFollowThroughWeight(lashAgeTicks)
                + 6.0F * getReboundWeight(lashAgeTicks);
    }

    /**
     * During extension the arc rises and falls as 28·sin²(π·age/3), peaking at 28° at 1.5 ticks.
     * After that, follow-through tilts it by up to −28° and rebound by up to +38°.
     */
    public static float getLashArcPitchDegrees(float lashAgeTicks) {
        if (lashAgeTicks < 0.0F || lashAgeTicks >= WhipItem.LASH_DURATION_TICKS) {
            return 0.0F;
        }
        if (lashAgeTicks < 3.0F) {
            float progress = lashAgeTicks / 3.0F;
            return 28.0F * (float) Math.pow(Math.sin(Math.PI * progress), 2.0D);
        }
        return -28.0F * getFollowThroughWeight(lashAgeTicks)
                + 38.0F * getReboundWeight(lashAgeTicks);
    }

    /**
     * Linear 0..1 position inside the window from RETRACTION_START_TICK to LASH_DURATION_TICKS,
     * clamped at both ends.
     */
    private static float getLinearRetractionProgress(float lashAgeTicks) {
        return Math.clamp((lashAgeTicks - WhipItem.RETRACTION_START_TICK) / (WhipItem.LASH_DURATION_TICKS - WhipItem.RETRACTION_START_TICK), 0.0F, 1.0F);
    }

    /**
     * Shared pitch term, added in degrees to the first-person pitch and converted to radians for
     * the third-person pitch.
     */
    private static float getFollowThroughPitchDegrees(float lashAgeTicks) {
        return -12.0F * getFollowThroughWeight(lashAgeTicks)
                + 18.0F * getReboundWeight(lashAgeTicks);
    }

    /**
     * A negative age means windup, so the pitch is 55° times the attack power. Otherwise the pitch
     * moves from that windup toward −90° by extension progress, shrinks toward zero by retraction
     * progress, then adds follow-through pitch. For example, power 1 at extension 0.875 gives 55 −
     * 145·0.875 = −71.875° before the last two steps.
     */
    public static float getFirstPersonPitchDegrees(float attackPower, float lashAgeTicks) {
        if (lashAgeTicks < 0.0F) {
            return 55.0F * attackPower;
        }

        float windupPitch = 55.0F * attackPower;
        float extendedPitch = -90.0F;
        float pitch = windupPitch + (extendedPitch - windupPitch) * getExtensionProgress(lashAgeTicks);
        pitch *= 1.0F - getRetractionProgress(lashAgeTicks);
        pitch += getFollowThroughPitchDegrees(lashAgeTicks);
        return pitch;
    }

    /**
     * Arm pitch in radians. The windup is −0.4 − 2.5·power, which is −2.9 at full power. During
     * the lash it moves toward −π/2 plus the head pitch, retracts back toward −0.4, and then adds
     * the follow-through pitch.
     */
    public static float getThirdPersonPitchRadians(float attackPower, float lashAgeTicks, float headPitch) {
        float windupPitch = -0.4F - 2.5F * attackPower;
        if (lashAgeTicks < 0.0F) {
            return windupPitch;
        }

        float lashPitch = -Mth.HALF_PI + headPitch;
        float pitch = windupPitch + (lashPitch - windupPitch) * getExtensionProgress(lashAgeTicks);
        pitch = pitch + (-0.4F - pitch) * getRetractionProgress(lashAgeTicks);
        pitch += getFollowThroughPitchDegrees(lashAgeTicks) * DEGREES_TO_RADIANS;
        return pitch;
    }

    /**
     * Builds the first-person held-item matrix. It first positions and rotates the whip from the
     * windup, extension, follow-through and rebound weights, then scales it about the grip. While
     * the aim weight is positive it also rotates the whip about the grip so the tip points at the
     * anchor. A null anchor falls back to contactDistanceBlocks for forward travel and to a point
     * straight ahead for aiming.
     */
    public static Matrix4f createFirstPersonTransform(boolean leftHand,
                                                      float attackPower,
                                                      float lashAgeTicks,
                                                      float equipProgress,
                                                      Vector3f anchorPosition,
                                                      float contactDistanceBlocks,
                                                      float attackReachBlocks) {
        int side = leftHand ? -1 : 1;
        float extension = lashAgeTicks < 0.0F ? 0.0F : getExtensionProgress(lashAgeTicks);
        // Extension that falls back to zero during retraction; it drives the forward travel and
        // the scaling.
        float lashExtension = extension * (1.0F - getRetractionProgress(lashAgeTicks));
        float aim = getAimAlignmentWeight(lashAgeTicks);
        // Windup fades as the lash extends, so the charge offset is gone at full extension.
        float windup = attackPower * (1.0F - extension);
        float followThrough = getFollowThroughWeight(lashAgeTicks);
        float rebound = getReboundWeight(lashAgeTicks);

        // Forward reach is scaled by the anchor's distance from the view origin when an anchor is
        // known, otherwise by the recorded contact distance.
        float travelMultiplier = WhipItem.calculateForwardTravelMultiplier(
                anchorPosition == null ? contactDistanceBlocks : anchorPosition.length(),
                attackReachBlocks);

        Matrix4f transform = new Matrix4f()
                .translation(side * (0.56F + windup * 0.08F - followThrough * 0.04F),
                        -0.52F - equipProgress * 0.60F + windup * 0.15F
                                - followThrough * 0.04F + rebound * 0.54F,
                        -0.72F + windup * 0.28F - lashExtension * 0.60F * travelMultiplier
                                - followThrough * 0.16F * travelMultiplier
                                + rebound * 0.22F)
                .rotateX(getFirstPersonPitchDegrees(attackPower, lashAgeTicks)
                        * DEGREES_TO_RADIANS)
                .rotateY(side * windup * 15.0F * DEGREES_TO_RADIANS)
                .rotateZ(side * getWristRollDegrees(lashAgeTicks) * DEGREES_TO_RADIANS);

        Vector3f gripPoint = calculateItemGripPosition(true, leftHand);
        // Grip position after posing but before scaling. Because the scaling below is about this
        // same point, it stays valid as the pivot for the aim rotations.
        Vector3f transformedGrip = transform.transformPosition(new Vector3f(gripPoint));
        Vector3f lashAnchor = anchorPosition;
        // Translating, scaling, then translating back scales around the grip, so the handle stays
        // in place while the whip grows.
        transform.translate(gripPoint)
                .scale(1.0F + lashExtension * (WhipItem.FIRST_PERSON_EXTENSION_SCALE_MULTIPLIER - 1.0F))
                .translate(new Vector3f(gripPoint).negate());

        if (aim > 0.0F) {
            Vector3f tipDirection = transform.transformDirection(calculateItemTipDirection(true, leftHand));
            if (lashAnchor == null) {
                // Fallback target on the view axis, at a depth where its distance from the grip
                // equals the tip length: the vector (−gx, −gy, −depth) has squared length gx² +
                // gy² + depth² = |tip|². The 0.01 floor keeps the square root defined when the
                // grip lies farther off-axis than the tip reaches.
                float targetDepth = (float) Math.sqrt(Math.max(0.01F,
                        tipDirection.lengthSquared() - transformedGrip.x * transformedGrip.x
                                - transformedGrip.y * transformedGrip.y));
                lashAnchor = new Vector3f(0.0F, 0.0F, transformedGrip.z - targetDepth);
            }

            Vector3f targetDirection = new Vector3f(lashAnchor).sub(transformedGrip);
            // Skips the correction when the target coincides with the grip, where no direction
            // exists.
            if (targetDirection.lengthSquared() > 1.0E-4F) {
                Quaternionf aimCorrection = new Quaternionf().rotationTo(tipDirection, targetDirection);
                // Slerping from identity by the aim weight keeps only that fraction of the full
                // correction, and the result is written back into aimCorrection.
                new Quaternionf().slerp(aimCorrection, aim, aimCorrection);
                // Wrapping the rotation in translations turns it about the grip point. Multiplying
                // on the left applies it after the existing pose.
                transform = new Matrix4f()
                        .translation(transformedGrip)
                        .rotate(aimCorrection)
                        .translate(new Vector3f(transformedGrip).negate())
                        .mul(transform);
            }

            // Without an anchor, tilt the whip around the grip along the downward lash arc.
            if (anchorPosition == null) {
                transform = new Matrix4f()
                        .translation(transformedGrip)
                        .rotateX(getLashArcPitchDegrees(lashAgeTicks)
                                * DEGREES_TO_RADIANS)
                        .translate(new Vector3f(transformedGrip).negate())
                        .mul(transform);
            }
        }

        return transform;
    }

    /**
     * Solves the third-person arm rotation so the whip tip points at worldAimTarget, then blends
     * it with the visible rotation by the aim weight. Input and output are Euler angles in
     * radians, applied in Z, Y, X order. With zero aim weight the visible rotation is returned as
     * a copy.
     */
    public static Vector3f calculateThirdPersonArmRotation(boolean leftHand,
                                                           Vector3f shoulderPivot,
                                                           Vector3f visibleArmRotationRadians,
                                                           Vector3f worldAimTarget,
                                                           float lashAgeTicks,
                                                           boolean retainingGrappleAim) {
        float aim = getAimAlignmentWeight(lashAgeTicks);
        if (aim <= 0.0F) {
            return new Vector3f(visibleArmRotationRadians);
        }

        Quaternionf originalRotation = new Quaternionf()
                .rotationZYX(visibleArmRotationRadians.z,
                        visibleArmRotationRadians.y,
                        visibleArmRotationRadians.x);
        Quaternionf solved = new Quaternionf(originalRotation);

        // Grip point and tip direction in arm space, taken from the item's fixed placement on the
        // arm.
        Matrix4f itemTransform = createThirdPersonItemTransform(leftHand);
        Vector3f gripPoint = itemTransform.transformPosition(calculateItemGripPosition(false, leftHand));
        Vector3f tipDirection = itemTransform.transformDirection(calculateItemTipDirection(false, leftHand));
        Vector3f target = new Vector3f(worldAimTarget);

        // Unless a grapple is held, lower the target by the lash arc pitch over its distance from the shoulder.
        if (!retainingGrappleAim) {
            float anchorDistance = target.distance(shoulderPivot);
            target.y -= anchorDistance
                    * (float) Math.sin(getLashArcPitchDegrees(lashAgeTicks)
                    * DEGREES_TO_RADIANS);
        }

        // The grip sits away from the shoulder, so each rotation moves it and changes the
        // direction needed; repeating the correction up to 6 times lets the result settle. Each
        // correction is premultiplied, so it acts in the shoulder frame after the current
        // rotation.
        for (int iteration = 0; iteration < 6; iteration++) {
            Vector3f worldGrip = solved.transform(new Vector3f(gripPoint)).add(shoulderPivot);
            Vector3f targetDirection = new Vector3f(target).sub(worldGrip);
            // Stops once the grip reaches the target, where the direction is undefined.
            if (targetDirection.lengthSquared() < 1.0E-4F) {
                break;
            }
            Quaternionf correction = new Quaternionf()
                    .rotationTo(solved.transform(new Vector3f(tipDirection)), targetDirection);
            solved.premul(correction);
        }

        // slerp writes into originalRotation. The blended quaternion is then turned back into X, Y
        // and Z angles with atan2/asin formulas, and the asin input is clamped because rounding
        // can push it past ±1.
        Quaternionf applied = originalRotation.slerp(solved, aim).normalize();
        return new Vector3f(
                (float) Math.atan2(
                        2.0F * (applied.w * applied.x + applied.y * applied.z),
                        1.0F - 2.0F * (applied.x * applied.x + applied.y * applied.y)),
                (float) Math.asin(Math.clamp(
                        2.0F * (applied.w * applied.y - applied.z * applied.x), -1.0F, 1.0F)),
                (float) Math.atan2(
                        2.0F * (applied.w * applied.z + applied.x * applied.y),
                        1.0F - 2.0F * (applied.y * applied.y + applied.z * applied.z)));
    }

    /**
     * Point anchorDistanceBlocks ahead along −Z, tilted by the pitch, turned by the head yaw, then
     * shifted by the eye offset. For example, zero angles and 5 blocks give (0, −0.12, −5).
     */
    public static Vector3f calculateThirdPersonAimTarget(float pitchRadians,
                                                         float shoulderHeadRotationRadians,
                                                         float anchorDistanceBlocks) {
        return new Vector3f(0.0F, 0.0F, -anchorDistanceBlocks)
                .rotateX(pitchRadians)
                .rotateY(shoulderHeadRotationRadians)
                .add(0.0F, MODEL_EYE_Y_OFFSET, 0.0F);
    }

    /**
     * Rotates an eye-relative anchor by the rendered body yaw minus 180°, negates X and Y, and
     * adds the eye offset.
     */
    public static Vector3f convertAnchorToModelSpace(Vector3f anchorRelativeToEye,
                                                     float renderedBodyRotationDegrees) {
        return new Vector3f(anchorRelativeToEye)
                .rotateY((renderedBodyRotationDegrees - 180.0F) * DEGREES_TO_RADIANS)
                .mul(-1.0F, -1.0F, 1.0F)
                .add(0.0F, MODEL_EYE_Y_OFFSET, 0.0F);
    }

    /**
     * Moves the hand along the aim direction, using the same rotations as the aim target, where −Z
     * points at the target. Follow-through pushes the hand up to 0.10 forward and rebound pulls it
     * up to 0.14 back.
     */
    public static Vector3f calculateThirdPersonHandOffset(float pitchRadians,
                                                          float shoulderHeadRotationRadians,
                                                          float lashAgeTicks) {
        float followThrough = getFollowThroughWeight(lashAgeTicks);
        float rebound = getReboundWeight(lashAgeTicks);
        return new Vector3f(0.0F, 0.0F, -0.10F * followThrough + 0.14F * rebound)
                .rotateX(pitchRadians)
                .rotateY(shoulderHeadRotationRadians);
    }

    /**
     * Fixed placement of the item on the arm: a quarter turn about X, a half turn about Y, then an
     * offset of one pixel sideways (mirrored for the left hand), 2 pixels and 10 pixels, all in
     * block units.
     */
    public static Matrix4f createThirdPersonItemTransform(boolean leftHand) {
        int side = leftHand ? -1 : 1;

        return new Matrix4f()
                .rotateX(-Mth.HALF_PI)
                .rotateY(Mth.PI)
                .translate(side / 16.0F, 0.125F, -0.625F);
    }

    /**
     * Grip position in blocks. A pixel offset of (−7, −6, 0) is scaled by the texture plane scale
     * and rotated ±90° about Y and 35° or 45° about Z; 35° applies only to the first-person right
     * hand. The result is added to a per-view base, then divided by 16.
     */
    public static Vector3f calculateItemGripPosition(boolean firstPersonView, boolean leftHand) {
        float scale = firstPersonView ? FIRST_PERSON_TEXTURE_PLANE_SCALE : THIRD_PERSON_TEXTURE_PLANE_SCALE;
        float gripRotationZ = firstPersonView && !leftHand ? 35.0F : 45.0F;
        Vector3f gripOffset = new Quaternionf()
                .rotationXYZ(0.0F, (leftHand ? 90 : -90) * DEGREES_TO_RADIANS, gripRotationZ * DEGREES_TO_RADIANS)
                .transform(new Vector3f(-7.0F, -6.0F, 0.0F).mul(scale));
        float gripX = (firstPersonView ? (leftHand ? -1.26F : 1.26F) : 0.0F) + gripOffset.x;
        float gripY = (firstPersonView ? 7.5F : 11.0F) + gripOffset.y;
        float gripZ = (firstPersonView ? 1.13F : 1.5F) + gripOffset.z;
        return new Vector3f(gripX, gripY, gripZ).div(16.0F);
    }

    /**
     * Grip-to-tip vector in blocks: the pixel vector (12, 13, 0) scaled by the combined scale over
     * 16, rotated 45° about Z and ±90° about Y, with a quarter turn about X in third person only.
     */
    public static Vector3f calculateItemTipDirection(boolean firstPersonView, boolean leftHand) {
        // Scale equals the model scale times the texture plane scale: 1.35 * 1.36 = 1.836 and
        // 1.1 * 1.7 = 1.87.
        float scale = firstPersonView
                ? FIRST_PERSON_MODEL_SCALE_MULTIPLIER * FIRST_PERSON_TEXTURE_PLANE_SCALE
                : THIRD_PERSON_MODEL_SCALE_MULTIPLIER * THIRD_PERSON_TEXTURE_PLANE_SCALE;
        return new Quaternionf()
                .rotationXYZ(firstPersonView ? 0.0F : -Mth.HALF_PI,
                        (leftHand ? 90 : -90) * DEGREES_TO_RADIANS, Mth.PI / 4.0F)
                .transform(new Vector3f(12.0F, 13.0F, 0.0F).mul(scale / 16.0F));
    }


}
