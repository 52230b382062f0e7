// Stand-in for Minecraft 1.20.1's BufferBuilder: records the vertices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex next = new Vertex();

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        next.position = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        next.color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        next.u = u;
        next.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int packedOverlay) {
        next.overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        next.light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        next.normal = normal.transform(new Vector3f(x, y, z));
        return this;
    }

    /**
     * Nothing checks that every element was set, unlike the game's BufferBuilder, which throws
     * when a vertex ends before all its format's elements are filled.
     */
    @Override
    public void m_5752_() {
        vertices.add(next);
        next = new Vertex();
    }

    public static class Vertex {
        public Vector3f position;
        public Vector3f normal;
        public int color;
        public float u;
        public float v;
        public int overlay;
        public int light;
    }
}
