// Stand-in for Minecraft: tick freezing, which the stand-in never does.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;

public class TickRateManager {
    public boolean isEntityFrozen(Entity entity) {
        return false;
    }
}
