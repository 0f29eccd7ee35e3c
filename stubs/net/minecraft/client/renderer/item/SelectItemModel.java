// Stand-in for Minecraft: an item model picked by matching a property's value against cases.
package net.minecraft.client.renderer.item;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;

public final class SelectItemModel {
    private SelectItemModel() {
    }

    public record SwitchCase<T>(List<T> values, ItemModel.Unbaked model) {
    }

    public record Unbaked<T>(SelectItemModelProperty<T> property, List<SwitchCase<T>> cases, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {
        @Override
        public Map<String, Object> toJson() {
            return Map.of("type", "minecraft:select", "property", property.id().toString(), "fallback", fallback.toJson(),
                    "cases", cases.stream().map(switchCase -> Map.of("model", switchCase.model().toJson(),
                            "when", switchCase.values().stream().map(property::valueName).toList())).toList());
        }
    }
}
