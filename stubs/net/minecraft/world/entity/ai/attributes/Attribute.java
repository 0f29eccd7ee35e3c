// Stand-in for Minecraft: an entity attribute, by its translation key.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId) {
    public String getDescriptionId() {
        return descriptionId;
    }
}
