// Stand-in for Minecraft: an item type with its properties and the hooks the game calls.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    protected static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.parse("base_attack_damage");
    protected static final Identifier BASE_ATTACK_SPEED_ID = Identifier.parse("base_attack_speed");
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public int getEnchantmentValue() {
        return properties.enchantmentValue;
    }

    public Item getRepairItem() {
        return properties.repairItem;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return 0;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        return false;
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity holder, EquipmentSlot slot) {
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return true;
    }

    public static class Properties {
        private int maxDamage;
        private int enchantmentValue;
        private Item repairItem;

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties enchantable(int enchantmentValue) {
            this.enchantmentValue = enchantmentValue;
            return this;
        }

        public Properties repairable(Item repairItem) {
            this.repairItem = repairItem;
            return this;
        }
    }
}
