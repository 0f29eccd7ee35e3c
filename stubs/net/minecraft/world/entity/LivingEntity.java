// Stand-in for Minecraft: an entity with health, two hands and item use.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps health, both hand stacks and the item in use as plain fields; unlike Minecraft, tick only
 * counts the use timer down, even past zero, and never completes the use when it reaches zero.
 */
public class LivingEntity extends Entity implements ItemOwner {
    private float health = 20.0F;
    private boolean invulnerable;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offhandItem = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private Entity lastHurtMob;
    public float yBodyRot;
    public float yBodyRotO;

    public LivingEntity(Level level, float width, float height) {
        super(level, UUID.randomUUID(), width, height, height * 0.85F);
    }

    protected LivingEntity(Level level, UUID uuid, float width, float height, float eyeHeight) {
        super(level, uuid, width, height, eyeHeight);
    }

    @Override
    public void tick() {
        super.tick();
        if (isUsingItem()) {
            useItemRemaining--;
        }
    }

    public float getHealth() {
        return health;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /**
     * Unlike Minecraft, no armor, effects or invulnerability frames after a hit apply: each call
     * on a live, vulnerable target takes the full amount.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (invulnerable || !isAlive()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public void knockback(double strength, double x, double z) {
        net.minecraft.world.phys.Vec3 push = new net.minecraft.world.phys.Vec3(x, 0.0D, z).normalize().scale(strength);
        setDeltaMovement(getDeltaMovement().x / 2.0D - push.x, 0.4D, getDeltaMovement().z / 2.0D - push.z);
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offhandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHandItem = stack;
        } else {
            offhandItem = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedItemHand = hand;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return usedItemHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    /** The player lets go of the use key: the item gets the time left, then use stops. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
            useItem = ItemStack.EMPTY;
        }
    }
}
