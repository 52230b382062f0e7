// Stand-in for Minecraft 1.21.11's BlockEntityRenderer (class_827).
package net.minecraft;

public interface class_827<T extends class_2586, S extends class_11954> {
    // The stand-in level has no lighting: everything is lit fully (sky 15, block 15).
    int FULL_BRIGHT = 0xF000F0;

    S method_74335();

    default void method_74331(T blockEntity, S state, float tickProgress, class_243 cameraPos, class_11683.class_11792 crumblingOverlay) {
        state.field_62673 = blockEntity.field_11867;
        state.field_62674 = blockEntity.method_11010();
        state.field_62675 = blockEntity.getType();
        state.field_62676 = FULL_BRIGHT;
        state.field_62677 = crumblingOverlay;
    }

    void method_3569(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState);
}
