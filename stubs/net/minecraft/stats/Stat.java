// Stand-in for Minecraft: one statistic, such as "item used: whip".
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
