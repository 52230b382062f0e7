// Stand-in for Minecraft 1.21.11's OrderedRenderCommandQueue (class_11659): records each submitted draw, its
// layer and the vertices its callback gives for the pose at submission.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public final List<Submit> submits = new ArrayList<>();

    public void method_73483(class_4587 matrices, class_1921 renderLayer, class_11660 customRenderer) {
        class_4588 consumer = new class_4588();
        customRenderer.render(matrices.peek().copy(), consumer);
        submits.add(new Submit(renderLayer, consumer));
    }

    public record Submit(class_1921 layer, class_4588 consumer) {
    }

    public interface class_11660 {
        void render(class_4587.class_4665 matricesEntry, class_4588 vertexConsumer);
    }
}
