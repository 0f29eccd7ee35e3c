// Stand-in for Minecraft: something that holds an item being rendered.
package net.minecraft.world.entity;

public interface ItemOwner {
}
