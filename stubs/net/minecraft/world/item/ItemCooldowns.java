// Stand-in for Minecraft: per-item cooldowns counted down by the player's tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remainingTicksByItem = new HashMap<>();

    /**
     * Keyed by item, where Minecraft keys by the stack's cooldown group.
     */
    public boolean isOnCooldown(ItemStack stack) {
        return remainingTicksByItem.containsKey(stack.getItem());
    }

    public void addCooldown(ItemStack stack, int ticks) {
        remainingTicksByItem.put(stack.getItem(), ticks);
    }

    public int getRemainingTicks(ItemStack stack) {
        return remainingTicksByItem.getOrDefault(stack.getItem(), 0);
    }

    public void tick() {
        remainingTicksByItem.replaceAll((item, ticks) -> ticks - 1);
        remainingTicksByItem.values().removeIf(ticks -> ticks <= 0);
    }
}
