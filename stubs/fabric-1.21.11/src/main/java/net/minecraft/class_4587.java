// Stand-in for Minecraft 1.21.11's MatrixStack (class_4587): a stack of position and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        stack.push(peek().copy());
    }

    public void method_22904(double x, double y, double z) {
        peek().position.translate((float) x, (float) y, (float) z);
    }

    public void method_22907(Quaternionfc quaternion) {
        peek().position.rotate(quaternion);
        peek().normal.rotate(quaternion);
    }

    public void method_22909() {
        stack.pop();
    }

    public class_4665 peek() {
        return stack.peek();
    }

    public static final class class_4665 {
        public final Matrix4f position;
        public final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public class_4665 copy() {
            return new class_4665(new Matrix4f(position), new Matrix3f(normal));
        }
    }
}
