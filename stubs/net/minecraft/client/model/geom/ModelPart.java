// Stand-in for Minecraft's renderer: one part of a model, position in pixels and rotation in radians.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
}
