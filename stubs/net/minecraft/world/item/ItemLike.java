// Stand-in for Minecraft: anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
