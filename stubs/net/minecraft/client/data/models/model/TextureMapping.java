// Stand-in for Minecraft: which texture fills each texture slot of a model.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.resources.model.sprite.Material;

public class TextureMapping {
    private final Map<String, Material> slots = new LinkedHashMap<>();

    public static TextureMapping layer0(Material material) {
        TextureMapping mapping = new TextureMapping();
        mapping.slots.put("layer0", material);
        return mapping;
    }

    public Map<String, Material> slots() {
        return slots;
    }
}
