// Stand-in for NeoForge: the attack-target hook, which no other mod here vetoes.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class CommonHooks {
    private CommonHooks() {
    }

    public static boolean onPlayerAttackTarget(Player player, Entity target) {
        // Always true here; NeoForge posts a cancellable attack event.
        return true;
    }
}
