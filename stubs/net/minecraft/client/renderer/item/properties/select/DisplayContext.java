// Stand-in for Minecraft: selects an item model by where the item is displayed.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public record DisplayContext() implements SelectItemModelProperty<ItemDisplayContext> {
    @Override
    public Identifier id() {
        return Identifier.parse("display_context");
    }

    @Override
    public String valueName(ItemDisplayContext context) {
        return fileName(context);
    }

    /** Model files join "person" and "hand" to the word before, e.g. thirdperson_righthand. */
    public static String fileName(ItemDisplayContext context) {
        return context.getSerializedName().replace("_person", "person").replace("_hand", "hand");
    }
}
