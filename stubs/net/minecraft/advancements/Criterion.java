// Stand-in for Minecraft: an advancement criterion, a trigger with its conditions (written as JSON).
package net.minecraft.advancements;

public record Criterion<T>(String trigger, Object conditions) {
}
