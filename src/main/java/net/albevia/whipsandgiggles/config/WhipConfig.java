/*
 * Defines the server config's three bounded values in a static initializer and exposes static
 * getters for them. Each getter reads the live value once SERVER_CONFIG_SPEC is loaded and
 * otherwise falls back to the value's default, so callers get a usable number before any config
 * exists. Reach is never returned raw: the unscaled reach and tip padding both go through
 * WhipItem.calculateScaledReach. The stack-aware overloads then add
 * WhipItem.calculateEnchantmentReachBonus for the stack's REACH level.
 */
package net.albevia.whipsandgiggles.config;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.albevia.whipsandgiggles.enchantment.ModEnchantments;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

public final class WhipConfig {
    public static final ModConfigSpec SERVER_CONFIG_SPEC;
    public static final ModConfigSpec.DoubleValue FULL_CHARGE_DAMAGE;
    public static final ModConfigSpec.DoubleValue UNSCALED_REACH_BLOCKS;
    public static final ModConfigSpec.DoubleValue TIP_REACH_PADDING_BLOCKS;

    static {
        // Every define call has to run before build(), because SERVER_CONFIG_SPEC is built from
        // the values defined on the builder up to that point.
        ModConfigSpec.Builder configBuilder = new ModConfigSpec.Builder();
        // Values in the file outside 1.0 to 100.0 are held to that range, and 6.0 is used when
        // nothing is set.
        FULL_CHARGE_DAMAGE = configBuilder.comment("Damage at full charge, before enchantments (2 points = 1 heart).").defineInRange("fullChargeDamage", 6.0, 1.0, 100.0);
        UNSCALED_REACH_BLOCKS = configBuilder.comment("Base reach for strikes and grappling, multiplied by the visual extension scale (1.5).", "Effective reach = whipReach * 1.5 + tipReachPadding, rounded to the nearest 0.25 block; default is 4.75 blocks.").defineInRange("whipReach", WhipItem.DEFAULT_UNSCALED_REACH_BLOCKS, 1.0, 16.0);
        TIP_REACH_PADDING_BLOCKS = configBuilder.comment("Extra reach beyond the scaled whip tip, in blocks.").defineInRange("tipReachPadding", WhipItem.DEFAULT_TIP_REACH_PADDING_BLOCKS, 0.0, 4.0);
        SERVER_CONFIG_SPEC = configBuilder.build();
    }

    @SuppressWarnings("unused")
    public static double getAttackReach() {
        // Both arguments check isLoaded separately, so a call made before the config loads gets
        // the scaled reach of the two defaults.
        return WhipItem.calculateScaledReach(
                SERVER_CONFIG_SPEC.isLoaded() ? UNSCALED_REACH_BLOCKS.get() : UNSCALED_REACH_BLOCKS.getDefault(),
                SERVER_CONFIG_SPEC.isLoaded() ? TIP_REACH_PADDING_BLOCKS.get() : TIP_REACH_PADDING_BLOCKS.getDefault()
        );
    }

    @SuppressWarnings("unused")
    public static double getFullChargeDamage() {
        return SERVER_CONFIG_SPEC.isLoaded() ? FULL_CHARGE_DAMAGE.get() : FULL_CHARGE_DAMAGE.getDefault();
    }

    @SuppressWarnings("unused")
    public static double getAttackReach(ItemStack stack) {
        // This overload and the one below differ only in which ModEnchantments.getEnchantmentLevel
        // overload reads the REACH level; the level-aware one also passes the Level through.
        return getAttackReach() + WhipItem.calculateEnchantmentReachBonus(
                ModEnchantments.getEnchantmentLevel(stack, ModEnchantments.REACH)
        );
    }

    @SuppressWarnings("unused")
    public static double getAttackReach(ItemStack stack, Level level) {
        return getAttackReach() + WhipItem.calculateEnchantmentReachBonus(
                ModEnchantments.getEnchantmentLevel(stack, level, ModEnchantments.REACH)
        );
    }

}
