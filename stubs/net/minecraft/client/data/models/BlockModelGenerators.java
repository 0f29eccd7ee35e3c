// Stand-in for Minecraft: block model generation; the stand-in has no blocks to model.
package net.minecraft.client.data.models;

public class BlockModelGenerators {
}
