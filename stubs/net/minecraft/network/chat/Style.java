// Stand-in for Minecraft: a text style (colour only).
package net.minecraft.network.chat;

public record Style(String color) {
    public static final Style EMPTY = new Style(null);
}
