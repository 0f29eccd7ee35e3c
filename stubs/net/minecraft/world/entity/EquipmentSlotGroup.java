// Stand-in for Minecraft: groups of equipment slots, named as in data files.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND, HAND;

    public String getSerializedName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
