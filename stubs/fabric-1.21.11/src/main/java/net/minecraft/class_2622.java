// Stand-in for Minecraft 1.21.11's BlockEntityUpdateS2CPacket (class_2622): a block entity's tag sent to clients.
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.field_11867, blockEntity.getType(), blockEntity.method_16887(blockEntity.field_11863.registries));
    }

    // The client's handling: its block entity of that type at that position reads the tag.
    public void apply(class_1937 clientLevel) {
        class_2586 blockEntity = clientLevel.method_8321(pos);
        if (blockEntity != null && blockEntity.getType() == type && !nbt.isEmpty()) {
            blockEntity.load(nbt);
        }
    }
}
