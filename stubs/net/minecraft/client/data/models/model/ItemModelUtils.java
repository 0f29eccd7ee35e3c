// Stand-in for Minecraft: builders for the item model kinds an item definition can hold.
package net.minecraft.client.data.models.model;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.resources.Identifier;

public final class ItemModelUtils {
    private ItemModelUtils() {
    }

    public static ItemModel.Unbaked plainModel(Identifier model) {
        return () -> Map.of("type", "minecraft:model", "model", model.toString());
    }

    public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) {
        return new RangeSelectItemModel.Entry(threshold, model);
    }

    public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, ItemModel.Unbaked fallback,
                                                List<RangeSelectItemModel.Entry> entries) {
        return new RangeSelectItemModel.Unbaked(property, List.copyOf(entries), fallback);
    }

    // The cases are only read, never stored as the array.
    @SafeVarargs
    @SuppressWarnings("varargs")
    public static <T> ItemModel.Unbaked select(SelectItemModelProperty<T> property, ItemModel.Unbaked fallback,
                                               SelectItemModel.SwitchCase<T>... cases) {
        return new SelectItemModel.Unbaked<>(property, List.of(cases), fallback);
    }

    public static <T> SelectItemModel.SwitchCase<T> when(List<T> values, ItemModel.Unbaked model) {
        return new SelectItemModel.SwitchCase<>(values, model);
    }
}
