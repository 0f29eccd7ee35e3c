// Stand-in for NeoForge: lets mods change the attribute modifiers a stack gives.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack itemStack;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack itemStack, ItemAttributeModifiers defaultModifiers) {
        this.itemStack = itemStack;
        this.modifiers = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<ItemAttributeModifiers.Entry> getModifiers() {
        return modifiers;
    }

    /** Takes the place of any modifier already there for that attribute and slot group. */
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        // Matches by attribute and slot group here; NeoForge replaces the entry with the same
        // attribute and modifier id.
        modifiers.removeIf(entry -> entry.attribute().equals(attribute) && entry.slot() == slot);
        modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }
}
