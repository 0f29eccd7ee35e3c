// Stand-in for Minecraft: which texture fills each texture slot of a model.
package net.minecraft.client.data.models.model;

import java.util.Map;

import net.minecraft.client.resources.model.sprite.Material;

public record TextureMapping(Map<String, Material> slots) {
    public static TextureMapping layer0(Material material) {
        return new TextureMapping(Map.of("layer0", material));
    }
}
