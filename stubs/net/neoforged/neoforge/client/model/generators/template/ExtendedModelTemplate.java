// Stand-in for NeoForge: a model template that also writes the model's display transforms.
package net.neoforged.neoforge.client.model.generators.template;

import java.util.Map;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.resources.Identifier;

public class ExtendedModelTemplate extends ModelTemplate {
    public ExtendedModelTemplate(Identifier parent, Map<String, Map<String, ?>> display) {
        super(parent, display);
    }
}
