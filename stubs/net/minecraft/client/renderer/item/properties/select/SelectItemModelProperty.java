// Stand-in for Minecraft: a property whose value a select item model matches against its cases.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;

public interface SelectItemModelProperty<T> {
    Identifier id();

    /** A value as model files write it. */
    String valueName(T value);
}
