// Stand-in for Minecraft: the model templates the mod builds on.
package net.minecraft.client.data.models.model;

import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    /** A flat item held like a tool, drawn from its layer0 texture. */
    public static final ModelTemplate FLAT_HANDHELD_ITEM = new ModelTemplate(Identifier.parse("item/handheld"), Map.of());

    private ModelTemplates() {
    }
}
