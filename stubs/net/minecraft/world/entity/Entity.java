// Stand-in for Minecraft: an entity with a position, a box, a look direction and motion.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, motion and rotation as plain fields and builds the box and eye point from them
 * on each call; unlike Minecraft, no previous position or rotation is kept, so each getter taking
 * a partial tick ignores it.
 */
public class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final UUID uuid;
    private final float width;
    private final float height;
    private final float eyeHeight;
    protected Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    protected boolean removed;
    public int tickCount;
    public boolean hurtMarked;
    public double fallDistance;

    public Entity(Level level, UUID uuid, float width, float height, float eyeHeight) {
        this.level = level;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level newLevel) {
        this.level = newLevel;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void tick() {
        tickCount++;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /** Yaw 0 faces +Z and -90 faces +X; pitch above 0 looks down. */
    public void setRot(float yaw, float pitch) {
        this.yRot = yaw;
        this.xRot = pitch;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0.0D, eyeHeight, 0.0D));
    }

    public Vec3 getEyePosition(float partialTick) {
        return getEyePosition();
    }

    public Vec3 getLookAngle() {
        double yawRadians = Math.toRadians(yRot);
        double pitchRadians = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - width / 2.0D, position.y, position.z - width / 2.0D, position.x + width / 2.0D, position.y + height, position.z + width / 2.0D);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean sneaking) {
        this.shiftKeyDown = sneaking;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    /**
     * Unlike Minecraft, whose base entity is never pickable, any entity here is pickable until
     * removed.
     */
    public boolean isPickable() {
        return !removed;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return false;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }
}
