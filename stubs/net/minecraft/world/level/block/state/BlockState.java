// Stand-in for Minecraft: a block, always a full cube unless it is air.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.Identifier;

public record BlockState(Identifier block) {
    public static final BlockState AIR = new BlockState(Identifier.parse("air"));
    public static final BlockState STONE = new BlockState(Identifier.parse("stone"));

    public boolean isAir() {
        // Only AIR itself; Minecraft also counts cave air.
        return this == AIR;
    }
}
