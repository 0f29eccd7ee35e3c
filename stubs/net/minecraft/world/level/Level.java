// Stand-in for Minecraft: a world of full-cube blocks and entities, with game time and recorded sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Level {
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final TickRateManager tickRateManager = new TickRateManager();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.setLevel(this);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** The first block face the segment meets, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult nearest = null;
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            if (block.getValue().isAir()) {
                continue;
            }
            BlockPos pos = block.getKey();
            // Every non-air block counts as a full cube here, and the context's block and fluid
            // modes are ignored, unlike Minecraft, which traces each block's own shape.
            BlockHitResult hit = AABB.clip(new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1), context.from(), context.to(), pos);
            if (hit != null && (nearest == null || context.from().distanceToSqr(hit.getLocation()) < context.from().distanceToSqr(nearest.getLocation()))) {
                nearest = hit;
            }
        }
        return nearest != null ? nearest : BlockHitResult.miss(context.to(), BlockPos.containing(context.to().x, context.to().y, context.to().z));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound here; Minecraft plays it or sends it to nearby players.
        playedSounds.add(sound);
    }

    /** One game tick: time advances, then every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
            if (entity instanceof Player player) {
                tickPlayer(player);
            }
        }
    }

    protected void tickPlayer(Player player) {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(player));
    }
}
