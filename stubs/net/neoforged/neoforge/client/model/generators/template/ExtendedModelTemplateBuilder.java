// Stand-in for NeoForge: adds per-display-context transforms to a model template.
package net.neoforged.neoforge.client.model.generators.template;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public class ExtendedModelTemplateBuilder {
    private final Identifier parent;
    private final Map<String, Map<String, ?>> display = new HashMap<>();

    public ExtendedModelTemplateBuilder(Identifier parent) {
        this.parent = parent;
    }

    public ExtendedModelTemplateBuilder transform(ItemDisplayContext context, Consumer<TransformVecBuilder> action) {
        TransformVecBuilder transform = new TransformVecBuilder();
        action.accept(transform);
        display.put(DisplayContext.fileName(context), transform.vectors);
        return this;
    }

    public ExtendedModelTemplate build() {
        return new ExtendedModelTemplate(parent, Map.copyOf(display));
    }
}
