// Stand-in for Minecraft 1.21.11's VertexConsumer (class_4588): records the vertices it gets, transformed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    public class_4588 method_56824(class_4587.class_4665 matrix, float x, float y, float z) {
        vertices.add(new Vertex(matrix.position.transformPosition(new Vector3f(x, y, z))));
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        last().color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    public class_4588 method_22922(int uv) {
        last().overlay = uv;
        return this;
    }

    public class_4588 method_60803(int uv) {
        last().light = uv;
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 matrix, float x, float y, float z) {
        // The normal is not normalised after the transform, unlike the game's normal method, which
        // normalises it.
        last().normal = matrix.normal.transform(new Vector3f(x, y, z));
        return this;
    }

    public static final class Vertex {
        public final Vector3f pos;
        public Vector3f normal;
        public int color, overlay, light;
        public float u, v;

        Vertex(Vector3f pos) {
            this.pos = pos;
        }
    }
}
