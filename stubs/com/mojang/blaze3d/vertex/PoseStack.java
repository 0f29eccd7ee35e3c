// Stand-in for Minecraft's renderer: the current model transform, as plain data.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void mulPose(Matrix4f transform) {
        pose.mul(transform);
    }

    public Matrix4f pose() {
        return pose;
    }
}
