// Stand-in for NeoForge: a model template that also writes the model's display transforms.
package net.neoforged.neoforge.client.model.generators.template;

import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.world.item.ItemDisplayContext;

public class ExtendedModelTemplate extends ModelTemplate {
    private final Map<ItemDisplayContext, TransformVecBuilder> transforms;

    public ExtendedModelTemplate(ModelTemplate base, Map<ItemDisplayContext, TransformVecBuilder> transforms) {
        super(base.parent(), base.requiredSlots());
        this.transforms = transforms;
    }

    @Override
    protected JsonObject createJson(TextureMapping textures) {
        JsonObject json = super.createJson(textures);
        if (!transforms.isEmpty()) {
            JsonObject display = new JsonObject();
            transforms.forEach((context, transform) -> display.add(DisplayContext.fileName(context), transform.toJson()));
            json.add("display", display);
        }
        return json;
    }
}
