/*
 * Implements a chargeable whip whose lash lands a few ticks after it starts. It can hit several
 * living targets in a line, and a fully charged lash with the grappling enchantment can latch onto
 * a block. Starting a lash stores its start tick, power and contact distance as data components on
 * the stack and sets a cooldown. On the server it also files a pending strike in a static map
 * keyed by player UUID. tickPlayerWhipActions must run each server tick per player: it fires due
 * strikes and pulls the player toward any grapple anchor held in a second static map. The tooltip
 * handler rewrites the attack damage line to show the range from a normal lash to a full charge.
 */
package net.albevia.whipsandgiggles.item.custom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.util.AttributeUtil;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.config.WhipConfig;
import net.albevia.whipsandgiggles.enchantment.ModEnchantments;

public class WhipItem extends Item {
    /**
     * A lash counts as fully charged after this many ticks of holding use; only a full charge may
     * grapple.
     */
    public static final int FULL_CHARGE_DURATION_TICKS = 8;
    public static final float NORMAL_ATTACK_POWER_FRACTION = 0.5F;
    public static final int STRIKE_IMPACT_DELAY_TICKS = 3;
    /**
     * Lash animation tick where retraction begins; grapple release jumps the lash clock to this
     * point.
     */
    public static final int RETRACTION_START_TICK = 7;
    public static final int LASH_DURATION_TICKS = 13;
    /**
     * About 2.83 blocks, the diagonal of a 2 by 2 square.
     */
    public static final double DEFAULT_UNSCALED_REACH_BLOCKS = Math.hypot(2.0D, 2.0D);
    public static final double DEFAULT_TIP_REACH_PADDING_BLOCKS = 0.5D;
    public static final float FIRST_PERSON_EXTENSION_SCALE_MULTIPLIER = 1.5F;
    public static final int MAX_REACH_ENCHANTMENT_LEVEL = 3;
    public static final double REACH_BLOCKS_PER_ENCHANTMENT_LEVEL = 3.0D;
    /**
     * Server-only state keyed by player UUID; each player holds at most one entry in each map,
     * since put replaces any earlier one.
     */
    private static final Map<UUID, ScheduledStrike> PENDING_STRIKES_BY_PLAYER = new HashMap<>();
    private static final Map<UUID, ActiveGrapple> ACTIVE_GRAPPLES_BY_PLAYER = new HashMap<>();

    public WhipItem(Item.Properties properties) {
        // Enchantability 15, and repairable with string.
        super(properties.enchantable(15).repairable(Items.STRING));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack whipStack = player.getItemInHand(hand);
        // A right-click while anchored only releases the grapple and never starts a new charge.
        if (whipStack.has(ModDataComponents.GRAPPLE_ANCHOR_POSITION)) {
            detachGrapple(player);
            return InteractionResult.CONSUME;
        }
        if (player.getCooldowns().isOnCooldown(whipStack)) {
            return InteractionResult.FAIL;
        }
        if (player.isShiftKeyDown()) {
            detachGrapple(player);
        }
        // Clears leftover lash state so the charge starts from a clean stack.
        whipStack.remove(ModDataComponents.LASH_START_GAME_TICK);
        whipStack.remove(ModDataComponents.LASH_ATTACK_POWER);
        whipStack.remove(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS);
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity itemUser) {
        // Effectively unlimited, so the charge lasts as long as the button is held; releaseUsing
        // turns the remaining time back into held ticks.
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity itemUser, int timeLeft) {
        if (!(itemUser instanceof Player player) || player.isSpectator() || !player.isAlive() || player.getCooldowns().isOnCooldown(stack)) {
            return false;
        }

        // For example, with timeLeft 71996 the charge is 72000 - 71996 = 4 ticks, which gives
        // power 0.5 and no grappling.
        int chargeDurationTicks = getUseDuration(stack, itemUser) - timeLeft;
        // Taps shorter than 2 ticks are ignored and start no lash.
        if (chargeDurationTicks < 2) {
            return false;
        }

        beginLash(player, stack, player.getUsedItemHand(), calculateChargePower(chargeDurationTicks), chargeDurationTicks >= FULL_CHARGE_DURATION_TICKS);
        return true;
    }

    /**
     * Left-click lash at a fixed half power that never grapples. It is refused while a charge is
     * in progress or when the hand does not hold this item.
     */
    public boolean tryNormalAttack(Player player, InteractionHand hand) {
        if (player.isSpectator()
                || !player.isAlive()
                || player.isUsingItem()
                || player.getCooldowns().isOnCooldown(player.getItemInHand(hand))
                || player.getItemInHand(hand).getItem() != this) {
            return false;
        }

        beginLash(player, player.getItemInHand(hand), hand, NORMAL_ATTACK_POWER_FRACTION, false);
        return true;
    }

    /**
     * Runs on both sides. The client stores the components for its own display, and only the
     * server schedules damage.
     */
    private void beginLash(Player player, ItemStack stack, InteractionHand hand, float attackPower, boolean allowGrappling) {
        detachGrapple(player);
        stack.set(ModDataComponents.LASH_START_GAME_TICK, player.level().getGameTime());
        stack.set(ModDataComponents.LASH_ATTACK_POWER, attackPower);
        // A first estimate taken at release time; applyStrike overwrites it with the real contact
        // distance when the strike lands.
        stack.set(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS, findContactDistance(player, stack, player.getEyePosition(), player.getLookAngle()));
        // The 13-tick cooldown matches the lash length, so no new lash can start until this one
        // has finished.
        player.getCooldowns().addCooldown(stack, LASH_DURATION_TICKS);

        if (player instanceof ServerPlayer serverPlayer) {
            scheduleStrike(serverPlayer, stack, hand, attackPower, allowGrappling);
            player.awardStat(Stats.ITEM_USED.get(this));
        }
    }

    /**
     * Clears lash components once the lash has run its 13 ticks. While an anchor is set the state
     * is kept, so a grappled whip stays extended until beginGrappleRetraction rewinds the start
     * tick.
     */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity itemHolder, EquipmentSlot slot) {
        Long lashStartGameTick = stack.get(ModDataComponents.LASH_START_GAME_TICK);
        if (!stack.has(ModDataComponents.GRAPPLE_ANCHOR_POSITION)
                && lashStartGameTick != null
                && level.getGameTime() - lashStartGameTick >= LASH_DURATION_TICKS) {
            stack.remove(ModDataComponents.LASH_START_GAME_TICK);
            stack.remove(ModDataComponents.LASH_ATTACK_POWER);
            stack.remove(ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS);
        }
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Ignores data component changes on the same item, so rewriting lash components each lash
        // does not replay the equip animation.
        return slotChanged || oldStack.getItem() != newStack.getItem();
    }

    /**
     * Linear in held ticks and clamped to [0, 1]: 4 ticks gives 0.5, and 8 or more ticks gives
     * 1.0.
     */
    public static float calculateChargePower(int chargeTicks) {
        return Math.clamp(chargeTicks / (float) FULL_CHARGE_DURATION_TICKS, 0.0F, 1.0F);
    }

    public static double calculateAttackDamage(float attackPower) {
        // Scales the configured full-charge damage from 35% to 100%. With a full-charge damage of
        // 8: power 0 deals 2.8, power 0.5 deals 5.4 and power 1 deals 8.
        return WhipConfig.getFullChargeDamage() * (0.35D + 0.65D * attackPower);
    }

    public static double calculateAttackSpeed() {
        double ticksPerSecond = 20.0D;
        // One lash per 13 ticks, so 20 / 13 ≈ 1.54 attacks per second.
        return ticksPerSecond / LASH_DURATION_TICKS;
    }

    public static double calculateEnchantmentReachBonus(int enchantmentLevel) {
        // Three blocks per level, with the level clamped to 0..3. Level 2 gives 6 blocks, and
        // level 5 is capped at 9.
        return REACH_BLOCKS_PER_ENCHANTMENT_LEVEL * Math.clamp(enchantmentLevel, 0, MAX_REACH_ENCHANTMENT_LEVEL);
    }

    public static double calculateScaledReach(double unscaledReachBlocks, double tipReachPaddingBlocks) {
        // Multiplies by the first-person extension scale and adds tip padding, then rounds to the
        // nearest quarter block. With the defaults, 2.828 × 1.5 + 0.5 ≈ 4.74, which becomes 4.75.
        double scaledReachBlocks = unscaledReachBlocks * FIRST_PERSON_EXTENSION_SCALE_MULTIPLIER + tipReachPaddingBlocks;
        return Math.round(scaledReachBlocks * 4.0D) / 4.0D;
    }

    public static float calculateForwardTravelMultiplier(float contactDistanceBlocks, float attackReachBlocks) {
        // A negative contact distance marks a lash that touched nothing, so the whip travels its
        // full length.
        if (contactDistanceBlocks < 0.0F) {
            return 1.0F;
        }

        // The travel fraction runs from 0.35 to 1.0 with the contact distance. Contact at 2 blocks
        // of a 4-block reach gives 0.35 + 0.65 × 0.5 = 0.675.
        return 0.35F + 0.65F * Math.clamp(contactDistanceBlocks / attackReachBlocks, 0.0F, 1.0F);
    }

    /**
     * The values are offsets from the player's base attributes: attack damage 1.0, attack speed
     * 4.0 and entity interaction range 3.0. The resulting totals are the half-power damage, the
     * lash rate and the configured reach.
     */
    public static ItemAttributeModifiers calculateAttributeModifiers(ItemStack stack) {
        return ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, calculateAttackDamage(NORMAL_ATTACK_POWER_FRACTION) - 1.0D, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(BASE_ATTACK_SPEED_ID, calculateAttackSpeed() - 4.0D, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ENTITY_INTERACTION_RANGE,
                        new AttributeModifier(
                                AttributeUtil.BASE_ENTITY_REACH_ID,
                                WhipConfig.getAttackReach(stack) - 3.0D,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .build();
    }

    private static void scheduleStrike(ServerPlayer player, ItemStack stack, InteractionHand hand, float attackPower, boolean allowGrappling) {
        // Detaching here and storing by UUID means a newer lash replaces both the player's older
        // pending strike and any grapple.
        detachGrapple(player);
        PENDING_STRIKES_BY_PLAYER.put(
                player.getUUID(),
                new ScheduledStrike(stack, hand, attackPower, player.level().getGameTime() + STRIKE_IMPACT_DELAY_TICKS, player.level(), allowGrappling)
        );
    }

    public static void tickPlayerWhipActions(ServerPlayer player) {
        // Removes the strike before applying it, so it fires once. It aims with the player's eye
        // and look direction at impact time, not at release time.
        ScheduledStrike scheduledStrike = PENDING_STRIKES_BY_PLAYER.get(player.getUUID());
        if (scheduledStrike != null && player.level().getGameTime() >= scheduledStrike.impactGameTick()) {
            PENDING_STRIKES_BY_PLAYER.remove(player.getUUID());
            // Requires the very same stack object still in the same hand and the same dimension;
            // swapping or dropping the whip cancels the strike.
            if (isStillHoldingWhip(player, scheduledStrike.stack(), scheduledStrike.hand()) && player.level() == scheduledStrike.level()) {
                applyStrike(player, scheduledStrike.stack(), scheduledStrike.hand(), scheduledStrike.attackPower(), player.getEyePosition(), player.getLookAngle(), scheduledStrike.allowGrappling());
            }
        }

        ActiveGrapple activeGrapple = ACTIVE_GRAPPLES_BY_PLAYER.get(player.getUUID());
        if (activeGrapple == null) {
            return;
        }

        Vec3 anchorOffset = activeGrapple.anchorPosition().subtract(player.getEyePosition());
        BlockHitResult obstructionHit = clipStrikeAgainstBlocks(player.level(), player, player.getEyePosition(), activeGrapple.anchorPosition());

        // Releases the grapple on any of these: the whip left the hand, the player sneaks, the
        // dimension changed, the player is within 0.6 blocks of the anchor or more than one block
        // beyond reach, the anchor block became air, or a different block blocks the line.
        if (!isStillHoldingWhip(player, activeGrapple.stack(), activeGrapple.hand())
                || player.isShiftKeyDown()
                || player.level() != activeGrapple.level()
                || anchorOffset.length() < 0.6D
                || anchorOffset.length() > WhipConfig.getAttackReach(activeGrapple.stack(), player.level()) + 1.0D
                || player.level().getBlockState(activeGrapple.anchorBlockPos()).isAir()
                || (obstructionHit.getType() == HitResult.Type.BLOCK && !obstructionHit.getBlockPos().equals(activeGrapple.anchorBlockPos()))) {
            detachGrapple(player);
            return;
        }

        // Keeps 85% of the current velocity and adds a 0.22 pull toward the anchor. Starting from
        // rest the speed grows toward 0.22 / 0.15 ≈ 1.47 but is capped at 1 block per tick.
        Vec3 grappleVelocity = player.getDeltaMovement().scale(0.85D).add(anchorOffset.normalize().scale(0.22D));
        if (grappleVelocity.lengthSqr() > 1.0D) {
            grappleVelocity = grappleVelocity.normalize();
        }

        player.setDeltaMovement(grappleVelocity);
        // Resetting fall distance each tick means swinging on the rope deals no fall damage.
        player.fallDistance = 0.0F;
        synchronizeEntityMotion(player);
    }

    /**
     * Uses identity (==) rather than item equality, so an equal but different stack does not
     * count.
     */
    private static boolean isStillHoldingWhip(Player player, ItemStack stack, InteractionHand hand) {
        return player.isAlive()
                && !player.isSpectator()
                && !stack.isEmpty()
                && player.getItemInHand(hand) == stack;
    }

    /**
     * The lash ray is cut short at the first block. Entities along the shortened ray are hit
     * nearest first, up to one plus the piercing level. A full-charge lash that hits no entity but
     * does hit a block becomes a grapple.
     */
    private static void applyStrike(ServerPlayer player, ItemStack stack, InteractionHand hand, float attackPower, Vec3 origin, Vec3 direction, boolean allowGrappling) {
        ServerLevel level = player.level();
        int grapplingEnchantmentLevel = ModEnchantments.getEnchantmentLevel(stack, level, ModEnchantments.GRAPPLING);
        int effectiveGrapplingLevel = allowGrappling ? grapplingEnchantmentLevel : 0;
        // Grappling disables piercing even when this lash cannot grapple, matching
        // findContactDistance.
        int piercingEnchantmentLevel = grapplingEnchantmentLevel > 0 ? 0 : ModEnchantments.getEnchantmentLevel(stack, level, ModEnchantments.PIERCING);
        double attackReachBlocks = WhipConfig.getAttackReach(stack, level);
        Vec3 strikeEnd = origin.add(direction.normalize().scale(attackReachBlocks));
        BlockHitResult blockHit = clipStrikeAgainstBlocks(level, player, origin, strikeEnd);
        Vec3 unobstructedStrikeEnd = blockHit.getType() == HitResult.Type.BLOCK ? blockHit.getLocation() : strikeEnd;

        List<StrikeTarget> strikeTargets = findStrikeTargets(level, player, origin, unobstructedStrikeEnd);
        // For example, piercing 2 with 5 entities on the line hits the nearest 3.
        int targetCount = Math.min(strikeTargets.size(), 1 + piercingEnchantmentLevel);

        // Records how far the whip actually reached: the last target struck, else the block face,
        // else -1 for nothing.
        stack.set(
                ModDataComponents.LASH_CONTACT_DISTANCE_BLOCKS,
                (float) (targetCount > 0
                        ? origin.distanceTo(strikeTargets.get(targetCount - 1).hitPosition())
                        : blockHit.getType() == HitResult.Type.BLOCK ? origin.distanceTo(unobstructedStrikeEnd) : -1.0D)
        );

        for (int i = 0; i < targetCount; i++) {
            StrikeTarget strikeTarget = strikeTargets.get(i);
            LivingEntity hitEntity = strikeTarget.hitEntity();
            // Skips targets the player may not harm, targets refused by the attack hook, and
            // targets that reject the damage; none of these get particles, knockback or a pull.
            if (hitEntity instanceof Player victim && !player.canHarmPlayer(victim)) {
                continue;
            }

            if (!CommonHooks.onPlayerAttackTarget(player, hitEntity)) {
                continue;
            }

            DamageSource damageSource = player.damageSources().playerAttack(player);
            float attackDamage = EnchantmentHelper.modifyDamage(
                    level,
                    stack,
                    hitEntity,
                    damageSource,
                    (float) calculateAttackDamage(attackPower)
            );

            if (!hitEntity.hurtServer(level, damageSource, attackDamage)) {
                continue;
            }

            Vec3 hitPosition = strikeTarget.hitPosition();
            level.sendParticles(ParticleTypes.CRIT, hitPosition.x, hitPosition.y, hitPosition.z, 6, 0.12D, 0.12D, 0.12D, 0.08D);
            EnchantmentHelper.doPostAttackEffectsWithItemSource(level, hitEntity, damageSource, stack);
            player.setLastHurtMob(hitEntity);

            // Knockback comes only from enchantments, since the base is 0, and is halved. The look
            // vector is negated because vanilla knockback pushes away from the given direction, so
            // the target moves along the lash.
            float knockback = EnchantmentHelper.modifyKnockback(level, stack, hitEntity, damageSource, 0.0F);
            if (knockback > 0.0F) {
                hitEntity.knockback(knockback * 0.5D, -direction.x, -direction.z);
            }

            if (effectiveGrapplingLevel > 0) {
                // Pulls the target toward the player at 0.65 to 1.0 blocks per tick depending on
                // power. Its upward speed is kept at 0.2 or more, so the target is lifted off the
                // ground.
                Vec3 pullVelocity = player.position().subtract(hitEntity.position()).normalize().scale(0.65D + 0.35D * attackPower);
                hitEntity.setDeltaMovement(pullVelocity.x, Math.max(hitEntity.getDeltaMovement().y, 0.2D), pullVelocity.z);
            }

            // Called for every damaged target so clients receive the new velocity even without
            // knockback or pull.
            synchronizeEntityMotion(hitEntity);
        }

        // Tests the full target list, not only the targets damaged, so a lash that passed any
        // entity never anchors.
        if (effectiveGrapplingLevel > 0 && strikeTargets.isEmpty() && blockHit.getType() == HitResult.Type.BLOCK) {
            // Moves the anchor 0.05 blocks out along the hit face so it lies outside the block,
            // which keeps the later obstruction ray from ending inside it.
            Vec3 anchorPosition = blockHit.getLocation().add(blockHit.getDirection().getUnitVec3().scale(0.05D));
            ACTIVE_GRAPPLES_BY_PLAYER.put(player.getUUID(), new ActiveGrapple(stack, hand, anchorPosition, blockHit.getBlockPos(), level));
            stack.set(ModDataComponents.GRAPPLE_ANCHOR_POSITION, anchorPosition);
        }

        if (strikeTargets.isEmpty() && blockHit.getType() == HitResult.Type.BLOCK) {
            Vec3 hitPosition = blockHit.getLocation();
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, level.getBlockState(blockHit.getBlockPos())),
                    hitPosition.x, hitPosition.y, hitPosition.z, 8, 0.1D, 0.1D, 0.1D, 0.05D);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.9F, 1.4F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_THROW, SoundSource.PLAYERS, 0.6F, 0.8F);
        // Costs one durability per lash, whether or not anything was hit.
        stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /**
     * Repeats applyStrike's targeting without side effects and returns the distance to the last
     * target that would be struck, the block distance, or -1 when nothing is in reach.
     */
    public static float findContactDistance(Player player, ItemStack stack, Vec3 origin, Vec3 direction) {
        Level level = player.level();
        Vec3 strikeEnd = origin.add(direction.normalize().scale(WhipConfig.getAttackReach(stack, level)));
        BlockHitResult blockHit = clipStrikeAgainstBlocks(level, player, origin, strikeEnd);
        Vec3 unobstructedStrikeEnd = blockHit.getType() == HitResult.Type.BLOCK ? blockHit.getLocation() : strikeEnd;
        List<StrikeTarget> strikeTargets = findStrikeTargets(level, player, origin, unobstructedStrikeEnd);
        int piercingEnchantmentLevel = ModEnchantments.getEnchantmentLevel(stack, level, ModEnchantments.GRAPPLING) > 0
                ? 0
                : ModEnchantments.getEnchantmentLevel(stack, level, ModEnchantments.PIERCING);

        if (!strikeTargets.isEmpty()) {
            int lastTargetIndex = Math.min(strikeTargets.size(), 1 + piercingEnchantmentLevel) - 1;
            return (float) origin.distanceTo(strikeTargets.get(lastTargetIndex).hitPosition());
        }

        return blockHit.getType() == HitResult.Type.BLOCK ? (float) origin.distanceTo(unobstructedStrikeEnd) : -1.0F;
    }

    private static List<StrikeTarget> findStrikeTargets(Level level, Player attackingPlayer, Vec3 origin, Vec3 strikeEnd) {
        List<StrikeTarget> strikeTargets = new ArrayList<>();
        double strikeLengthSquared = origin.distanceToSqr(strikeEnd);
        // Broad phase: a box around the ray, widened 0.3 blocks, collects candidates; each is then
        // tested exactly against its own box.
        List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
                LivingEntity.class,
                new AABB(origin, strikeEnd).inflate(0.30D),
                hitEntity -> hitEntity != attackingPlayer
                        && hitEntity.isAlive()
                        && !hitEntity.isSpectator()
                        && hitEntity.isPickable()
                        && !hitEntity.isPassengerOfSameVehicle(attackingPlayer)
        );

        for (LivingEntity hitEntity : nearbyEntities) {
            // Widening each hitbox by 0.15 makes thin targets easier to hit. If the eye is already
            // inside the box, the hit point is the origin at distance 0.
            AABB targetBounds = hitEntity.getBoundingBox().inflate(0.15D);
            Vec3 hitPosition = targetBounds.contains(origin)
                    ? origin
                    : targetBounds.clip(origin, strikeEnd).orElse(null);
            // Only hits strictly closer than the ray end count, which excludes entities standing
            // behind the block that ended the ray.
            if (hitPosition != null && origin.distanceToSqr(hitPosition) < strikeLengthSquared) {
                strikeTargets.add(new StrikeTarget(hitEntity, hitPosition));
            }
        }

        // Sorted nearest first so callers can take a prefix of the list as the pierced targets.
        strikeTargets.sort(Comparator.comparingDouble(strikeTarget -> origin.distanceToSqr(strikeTarget.hitPosition())));
        return strikeTargets;
    }

    private static BlockHitResult clipStrikeAgainstBlocks(Level level, Player attackingPlayer, Vec3 origin, Vec3 strikeEnd) {
        // Tests collision shapes and ignores fluids, so the lash passes through water and lava.
        return level.clip(new ClipContext(origin, strikeEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, attackingPlayer));
    }

    private static void synchronizeEntityMotion(LivingEntity hitEntity) {
        // hurtMarked makes the server send the new velocity to tracking clients. A ServerPlayer
        // also gets its own motion packet because a player's client controls its own movement.
        hitEntity.hurtMarked = true;
        if (hitEntity instanceof ServerPlayer player) {
            player.connection.send(new ClientboundSetEntityMotionPacket(player));
        }
    }

    public static void detachGrapple(Player player) {
        // The server owns the grapple map. The client has no map entry, so it clears whichever
        // held stack carries an anchor, which gives the same result locally.
        if (!player.level().isClientSide()) {
            ActiveGrapple activeGrapple = ACTIVE_GRAPPLES_BY_PLAYER.remove(player.getUUID());
            if (activeGrapple != null) {
                beginGrappleRetraction(player, activeGrapple.stack());
            }
            return;
        }

        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.has(ModDataComponents.GRAPPLE_ANCHOR_POSITION)) {
                beginGrappleRetraction(player, stack);
            }
        }
    }

    private static void beginGrappleRetraction(Player player, ItemStack stack) {
        stack.remove(ModDataComponents.GRAPPLE_ANCHOR_POSITION);
        // Rewinds the lash start by 7 ticks so the animation jumps to retraction. The new 13 - 7 =
        // 6 tick cooldown ends just as inventoryTick clears the components.
        stack.set(ModDataComponents.LASH_START_GAME_TICK, player.level().getGameTime() - RETRACTION_START_TICK);
        player.getCooldowns().addCooldown(stack, LASH_DURATION_TICKS - RETRACTION_START_TICK);
    }

    /**
     * Drops a player's pending strike and grapple, for example when the player should no longer
     * act.
     */
    public static void clearPlayerWhipActions(Player player) {
        PENDING_STRIKES_BY_PLAYER.remove(player.getUUID());
        detachGrapple(player);
    }

    /**
     * Empties both maps at once, without retracting any stack.
     */
    public static void clearAllWhipActions() {
        PENDING_STRIKES_BY_PLAYER.clear();
        ACTIVE_GRAPPLES_BY_PLAYER.clear();
    }

    private record StrikeTarget(LivingEntity hitEntity, Vec3 hitPosition) {
    }

    private record ScheduledStrike(ItemStack stack, InteractionHand hand, float attackPower, long impactGameTick, ServerLevel level, boolean allowGrappling) {
    }

    private record ActiveGrapple(ItemStack stack, InteractionHand hand, Vec3 anchorPosition, BlockPos anchorBlockPos, ServerLevel level) {
    }

    public static void updateAttackDamageTooltip(ItemTooltipEvent event) {
        // The damage range is the same for every whip stack: half power to full charge.
        if (!(event.getItemStack().getItem() instanceof WhipItem)) {
            return;
        }

        // With a full-charge damage of 8 this gives "5.4-8".
        String damageRangeText = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(calculateAttackDamage(NORMAL_ATTACK_POWER_FRACTION))
                + "-"
                + ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(calculateAttackDamage(1.0F));

        event.getToolTip().replaceAll(line -> replaceAttackDamageValue(line, damageRangeText));
    }

    private static Component replaceAttackDamageValue(Component component, String damageRangeText) {
        MutableComponent updatedTooltipLine = component.copy();

        // Rewrites only the "equals" attribute line whose second argument names attack damage. The
        // new value string keeps the original style and attribute name.
        if (component.getContents() instanceof TranslatableContents translatedLine
                && translatedLine.getKey().equals("attribute.modifier.equals.0")
                && translatedLine.getArgs().length == 2
                && translatedLine.getArgs()[1] instanceof Component attributeName
                && attributeName.getContents() instanceof TranslatableContents translatedAttributeName
                && translatedAttributeName.getKey().equals(Attributes.ATTACK_DAMAGE.value().getDescriptionId())) {
            updatedTooltipLine = Component.translatable(translatedLine.getKey(), damageRangeText, attributeName)
                    .withStyle(component.getStyle());
        }

        // copy() also copies the siblings, so they are cleared and then appended again after being
        // processed recursively; otherwise every nested line would appear twice.
        updatedTooltipLine.getSiblings().clear();
        for (Component sibling : component.getSiblings()) {
            updatedTooltipLine.append(replaceAttackDamageValue(sibling, damageRangeText));
        }

        return updatedTooltipLine;
    }
}
