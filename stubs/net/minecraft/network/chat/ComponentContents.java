// Stand-in for Minecraft: what a text component shows.
package net.minecraft.network.chat;

public interface ComponentContents {
}
