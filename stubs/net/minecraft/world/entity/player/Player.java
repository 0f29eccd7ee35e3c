// Stand-in for Minecraft: a player, 0.6 x 1.8 with eyes at 1.62, item cooldowns and stats.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<Stat<?>> awardedStats = new ArrayList<>();

    public Player(Level level, UUID uuid) {
        super(level, uuid, 0.6F, 1.8F, 1.62F);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public void awardStat(Stat<?> stat) {
        awardedStats.add(stat);
    }

    /** Team rules are not rebuilt: any player may harm any other. */
    public boolean canHarmPlayer(Player other) {
        return true;
    }
}
