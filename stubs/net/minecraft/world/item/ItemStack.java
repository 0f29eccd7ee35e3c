// Stand-in for Minecraft: a stack of one item with its components, damage and enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

/**
 * Components sit in a plain map with no defaults from the item, unlike Minecraft, so get returns
 * null until a value is set; damage and enchantments are separate fields.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final ItemEnchantments enchantments = new ItemEnchantments();
    private int count = 1;
    private int damage;

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getUseDuration(LivingEntity user) {
        return getItem().getUseDuration(this, user);
    }

    public void releaseUsing(Level level, LivingEntity user, int timeLeft) {
        getItem().releaseUsing(this, level, user, timeLeft);
    }

    public boolean has(Supplier<? extends DataComponentType<?>> type) {
        return components.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return (T) components.get(type.get());
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(Supplier<? extends DataComponentType<T>> type, T value) {
        return (T) components.put(type.get(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) {
        return (T) components.remove(type.get());
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    /** Spends durability; the stack breaks (empties) once the damage reaches the maximum. */
    public void hurtAndBreak(int amount, LivingEntity user, EquipmentSlot slot) {
        // Unlike Minecraft, Unbreaking, creative mode and the break callback play no part: the
        // full amount is added on each call.
        if (getMaxDamage() <= 0) {
            return;
        }
        damage += amount;
        if (damage >= getMaxDamage()) {
            count = 0;
        }
    }

    /** As an enchanting table or anvil does it: the registry's holder at a level. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.set(enchantment, level);
    }

    public ItemEnchantments getTagEnchantments() {
        return enchantments;
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getLevel(enchantment);
    }
}
