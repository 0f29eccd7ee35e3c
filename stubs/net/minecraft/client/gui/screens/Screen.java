// Stand-in for Minecraft: an open screen (menu, inventory).
package net.minecraft.client.gui.screens;

public class Screen {
}
