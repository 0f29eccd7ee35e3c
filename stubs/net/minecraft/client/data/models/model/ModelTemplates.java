// Stand-in for Minecraft: the model templates the mod builds on.
package net.minecraft.client.data.models.model;

import java.util.List;

import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    /** A flat item held like a tool, drawn from its layer0 texture. */
    public static final ModelTemplate FLAT_HANDHELD_ITEM = new ModelTemplate(Identifier.parse("item/handheld"), List.of("layer0"));

    private ModelTemplates() {
    }
}
