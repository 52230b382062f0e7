// Stand-in for Minecraft 1.21.11's AbstractBlock (class_4970), with its Settings and AbstractBlockState.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public abstract class class_4970 {
    protected class_4970(class_2251 settings) {
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return new MapCodec<>() {
        };
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.FULL_CUBE;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction,
                                     class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    // The settings are not read back by the stand-in.
    public static class class_2251 {
        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2754<?>, Comparable<?>> values) {
            super(block, values);
        }

        public boolean method_26166(class_1750 context) {
            // Only air counts as replaceable here; the game asks the block, which lets other
            // replaceable blocks be replaced too.
            return isAir();
        }

        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.method_9558((class_2680) this, world, pos);
        }

        // A face is sturdy when the block's shape covers that whole side of the block.
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            return !isAir() && getOutlineShape(world, pos).isFullSquare(direction);
        }

        public class_265 getOutlineShape(class_1922 world, class_2338 pos) {
            return owner.method_9530((class_2680) this, world, pos, null);
        }

        public boolean isAir() {
            // Only this one block counts as air here; in the game several blocks are air.
            return owner == class_2246.field_10124;
        }

        public class_2248 getBlock() {
            return owner;
        }
    }
}
