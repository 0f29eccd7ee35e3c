// Stand-in for Minecraft: builders for the item model kinds an item definition can hold.
package net.minecraft.client.data.models.model;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.resources.Identifier;

public final class ItemModelUtils {
    private ItemModelUtils() {
    }

    /** Draws one model file. */
    public static ItemModel.Unbaked plainModel(Identifier model) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:model");
            json.addProperty("model", model.toString());
            return json;
        };
    }

    public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) {
        return new RangeSelectItemModel.Entry(threshold, model);
    }

    public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, ItemModel.Unbaked fallback,
                                                List<RangeSelectItemModel.Entry> entries) {
        return new RangeSelectItemModel.Unbaked(property, List.copyOf(entries), fallback);
    }

    @SafeVarargs
    public static <T> ItemModel.Unbaked select(SelectItemModelProperty<T> property, ItemModel.Unbaked fallback,
                                               SelectItemModel.SwitchCase<T>... cases) {
        return new SelectItemModel.Unbaked<>(property, List.of(cases), fallback);
    }

    public static <T> SelectItemModel.SwitchCase<T> when(List<T> values, ItemModel.Unbaked model) {
        return new SelectItemModel.SwitchCase<>(List.copyOf(values), model);
    }
}
