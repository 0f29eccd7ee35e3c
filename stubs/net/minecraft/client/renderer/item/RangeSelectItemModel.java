// Stand-in for Minecraft: an item model picked by the highest threshold a number property reaches.
package net.minecraft.client.renderer.item;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

public final class RangeSelectItemModel {
    private RangeSelectItemModel() {
    }

    public record Entry(float threshold, ItemModel.Unbaked model) {
    }

    public record Unbaked(RangeSelectItemModelProperty property, List<Entry> entries, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {
        @Override
        public Map<String, Object> toJson() {
            // Files name the property by the id its codec was registered under.
            Object propertyId = Objects.requireNonNull(RegisterRangeSelectItemModelPropertyEvent.REGISTERED_PROPERTIES.get(property.type()),
                    "range select property not registered");
            return Map.of("type", "minecraft:range_select", "property", propertyId.toString(), "fallback", fallback.toJson(),
                    "entries", entries.stream().map(entry -> Map.of("threshold", entry.threshold(), "model", entry.model().toJson())).toList());
        }
    }
}
