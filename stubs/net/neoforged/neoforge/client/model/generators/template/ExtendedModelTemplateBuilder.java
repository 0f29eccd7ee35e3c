// Stand-in for NeoForge: adds per-display-context transforms to a model template.
package net.neoforged.neoforge.client.model.generators.template;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.world.item.ItemDisplayContext;

public class ExtendedModelTemplateBuilder {
    private final ModelTemplate base;
    private final Map<ItemDisplayContext, TransformVecBuilder> transforms = new LinkedHashMap<>();

    public ExtendedModelTemplateBuilder(ModelTemplate base) {
        this.base = base;
    }

    public ExtendedModelTemplateBuilder transform(ItemDisplayContext context, Consumer<TransformVecBuilder> action) {
        action.accept(transforms.computeIfAbsent(context, key -> new TransformVecBuilder()));
        return this;
    }

    public ExtendedModelTemplate build() {
        return new ExtendedModelTemplate(base, new LinkedHashMap<>(transforms));
    }
}
