/*
 * Tracks lash animation per entity and per hand on the client, and turns synced item components
 * into AnimationFrame values for renderers. getAnimationFrame reads the charge state and the
 * components each frame and feeds them to an AnimationState. That state decides whether a lash has
 * started, is held on a grapple or is retracting, and it advances the lash age from client ticks.
 * handleNormalAttackInput replaces the vanilla attack while a whip is held. When the whip accepts
 * the attack, it starts a predicted lash locally through beginPredictedLash and then notifies the
 * server with a WhipAttackPayload.
 */
package net.albevia.whipsandgiggles.client;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.item.custom.WhipItem;
import net.albevia.whipsandgiggles.network.WhipAttackPayload;

public final class WhipAnimationController {
    /**
     * Weak keys let a state vanish once its entity is no longer referenced elsewhere; each entity
     * holds one state per hand.
     */
    private static final Map<LivingEntity, EnumMap<InteractionHand, AnimationState>> ANIMATION_STATES_BY_ENTITY =
            new WeakHashMap<>();

    public record AnimationFrame(float lashAgeTicks,
                                 float attackPower,
                                 float contactDistanceBlocks,
                                 boolean chargingWhip,
                                 boolean holdingGrapple) {
        /**
         * True while charging, or while the age lies inside the lash, since && binds tighter than
         * ||.
         */
        public boolean isAnimating() {
            return chargingWhip || lashAgeTicks >= 0.0F
                    && lashAgeTicks < WhipItem.LASH_DURATION_TICKS;
        }

        /**
         * Charging reports −1 so the WhipAnimation pose methods take their windup branch.
         */
        public float poseAgeTicks() {
            return chargingWhip ? -1.0F : lashAgeTicks;
        }
    }

    /**
     * Replaces any existing state for this hand with a fresh one whose observed start tick is
     * null. As a result, the stack's start tick, if present, starts a lash at age 0. Without a
     * start tick on the stack, nothing starts.
     */
    public static void beginPredictedLash(LivingEntity entity, InteractionHand hand) {
        ItemStack stack = entity.getItemInHand(hand);
        AnimationState state = new AnimationState();
        state.updateLashAge(
                entity.tickCount + getRenderPartialTick(entity),
                entity.level().getGameTime(),
                stack.get(ModDataComponents.LASH_START_GAME_TICK),
                false,
                false,
                true,
                stack.getOrDefault(ModDataComponents.LASH_ATTACK_POWER, 1.0F),
                stack.getOrDefault(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS, -1.0F));
        ANIMATION_STATES_BY_ENTITY.computeIfAbsent(
                        entity,
                        ignored -> new EnumMap<>(InteractionHand.class))
                .put(hand, state);
    }

    public static float getRenderPartialTick(LivingEntity entity) {
        DeltaTracker deltas = Minecraft.getInstance().getDeltaTracker();
        // Asks the delta tracker for the partial tick, passing true unless the tick rate manager
        // freezes this entity.
        return deltas.getGameTimeDeltaPartialTick(!entity.level().tickRateManager()
                .isEntityFrozen(entity));
    }

    public static AnimationFrame getAnimationFrame(LivingEntity entity,
                                                   InteractionHand hand,
                                                   ItemStack stack,
                                                   float partialTick) {
        // Charging means this entity is using an item with this very hand.
        boolean chargingWhip = entity.isUsingItem() && entity.getUsedItemHand() == hand;
        boolean holdingGrapple = stack.has(ModDataComponents.GRAPPLE_ANCHOR_POSITION);
        AnimationState state = ANIMATION_STATES_BY_ENTITY
                .computeIfAbsent(entity, ignored -> new EnumMap<>(InteractionHand.class))
                .computeIfAbsent(hand, ignored -> new AnimationState());

        // States are created lazily for any entity that is rendered. The local-player flag picks
        // between starting at zero and joining a lash at its world age.
        float lashAgeTicks = state.updateLashAge(
                entity.tickCount + partialTick,
                entity.level().getGameTime(),
                stack.get(ModDataComponents.LASH_START_GAME_TICK),
                chargingWhip,
                holdingGrapple,
                entity == Minecraft.getInstance().player,
                stack.getOrDefault(ModDataComponents.LASH_ATTACK_POWER, 1.0F),
                stack.getOrDefault(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS, -1.0F));
        // While charging, power is the fraction of FULL_CHARGE_DURATION_TICKS held so far, clamped
        // to 0..1, so half the duration gives 0.5. Otherwise it is the power captured when the
        // lash began.
        float attackPower = chargingWhip
                ? Math.clamp((entity.getTicksUsingItem() + partialTick) / WhipItem.FULL_CHARGE_DURATION_TICKS,
                0.0F, 1.0F)
                : state.getAttackPower();
        // A held grapple is reported when the state returned its pinned age of exactly 3.
        return new AnimationFrame(
                lashAgeTicks,
                attackPower,
                state.getContactDistanceBlocks(),
                chargingWhip,
                holdingGrapple && lashAgeTicks == 3.0F);
    }

    /**
     * Uses the main hand unless it is empty and the off hand holds a whip. Returns early for
     * non-attack keys, when there is no player, or when a screen is open.
     */
    public static void handleNormalAttackInput(
            InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (!event.isAttack() || player == null || minecraft.screen != null) {
            return;
        }

        InteractionHand hand = player.getMainHandItem().isEmpty()
                && player.getOffhandItem().getItem() instanceof WhipItem
                ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
        if (!(player.getItemInHand(hand).getItem() instanceof WhipItem whip)) {
            return;
        }

        // The vanilla attack is cancelled for this key press whether or not the whip attack
        // succeeds.
        event.setCanceled(true);
        // The whip plays its own lash animation instead of the vanilla arm swing.
        event.setSwingHand(false);
        if (whip.tryNormalAttack(player, hand)) {
            // The lash starts locally before the server hears of it, so it shows without waiting
            // for a round trip.
            beginPredictedLash(player, hand);
            ClientPacketDistributor.sendToServer(
                    new WhipAttackPayload(hand == InteractionHand.OFF_HAND));
        }
    }

    /**
     * lashAgeTicks is −1 when idle or charging. Otherwise it is advanced from
     * animationStartClientTick and never moves backward while running.
     */
    private static final class AnimationState {
        /**
         * Last start tick seen on the stack; a change in it is how a new lash is detected.
         */
        private Long lastObservedLashStartTick;
        private float animationStartClientTick;
        private float lashAgeTicks = -1.0F;
        private boolean animationRunning;
        private boolean holdingGrapple;
        /**
         * Set when a grapple ends, so an anchor component that is still present cannot pin the
         * whip again until charging or a new lash clears it.
         */
        private boolean grappleDetached;
        private float attackPower = 1.0F;
        private float contactDistanceBlocks = -1.0F;

        private float updateLashAge(float clientAnimationTick,
                                    long worldGameTick,
                                    Long syncedLashStartTick,
                                    boolean chargingWhip,
                                    boolean grappleAnchorPresent,
                                    boolean isLocalPlayer,
                                    float syncedAttackPower,
                                    float syncedContactDistanceBlocks) {
            // Charging clears everything, so the next start tick is seen as a new lash.
            if (chargingWhip) {
                lastObservedLashStartTick = null;
                lashAgeTicks = -1.0F;
                grappleDetached = false;
                holdingGrapple = false;
                animationRunning = false;
                return lashAgeTicks;
            }

            // While anchored, the age is pinned at 3, full extension. Parameters are captured only
            // when the hold begins from idle, not when it interrupts a running lash.
            if (grappleAnchorPresent && !grappleDetached) {
                if (!animationRunning && !holdingGrapple) {
                    captureLashParameters(syncedAttackPower, syncedContactDistanceBlocks);
                }
                lastObservedLashStartTick = syncedLashStartTick;
                holdingGrapple = true;
                animationRunning = true;
                lashAgeTicks = 3.0F;
                return lashAgeTicks;
            }

            // Anchor gone after a hold: the age jumps to the start of retraction and the start is
            // backdated so the age continues from there. animationRunning is still true from the
            // hold.
            if (holdingGrapple) {
                holdingGrapple = false;
                grappleDetached = true;
                lastObservedLashStartTick = syncedLashStartTick;
                lashAgeTicks = WhipItem.RETRACTION_START_TICK;
                this.animationStartClientTick = clientAnimationTick - lashAgeTicks;
                return lashAgeTicks;
            }

            // For the local player, a differing start tick counts only when none was observed
            // before. Local lashes begin through beginPredictedLash, which installs a fresh state.
            if (syncedLashStartTick != null
                    && (lastObservedLashStartTick == null
                    || !syncedLashStartTick.equals(lastObservedLashStartTick))) {
                // A remote player's changed start tick only counts as a new lash once the
                // previous animation has ended and the start ticks are a full lash apart.
                boolean newLash = lastObservedLashStartTick == null ||
                        !isLocalPlayer && !animationRunning
                                && Math.abs(syncedLashStartTick - lastObservedLashStartTick)
                                >= WhipItem.LASH_DURATION_TICKS;
                if (newLash) {
                    // The local player starts at zero; remote players join at the lash's current world age.
                    this.lashAgeTicks = isLocalPlayer ? 0.0F
                            : Math.clamp(worldGameTick - syncedLashStartTick, 0,
                            WhipItem.LASH_DURATION_TICKS);
                    this.animationStartClientTick = clientAnimationTick - lashAgeTicks;
                    // Remote age is the world ticks since the start, clamped to
                    // 0..LASH_DURATION_TICKS; for example, game tick 105 and start 102 give 3. A
                    // lash that has already ended is recorded but not run.
                    this.animationRunning = lashAgeTicks < WhipItem.LASH_DURATION_TICKS;
                    this.grappleDetached = false;
                    captureLashParameters(syncedAttackPower, syncedContactDistanceBlocks);
                }
                // Recorded even when the change is not a new lash, so the same change is not
                // considered again.
                this.lastObservedLashStartTick = syncedLashStartTick;
            }

            if (animationRunning) {
                // max stops the age from running backward if the client tick lags, and the lash
                // stops once it reaches its duration, leaving the age at or past the end.
                lashAgeTicks = Math.max(lashAgeTicks, clientAnimationTick - animationStartClientTick);
                if (lashAgeTicks >= WhipItem.LASH_DURATION_TICKS) {
                    animationRunning = false;
                }
            }

            return lashAgeTicks;
        }

        private void captureLashParameters(float syncedAttackPower, float syncedContactDistanceBlocks) {
            this.attackPower = syncedAttackPower;
            this.contactDistanceBlocks = syncedContactDistanceBlocks;
        }

        private float getAttackPower() {
            return attackPower;
        }

        private float getContactDistanceBlocks() {
            return contactDistanceBlocks;
        }
    }
}
