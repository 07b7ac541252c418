// Stand-in for Minecraft's BlockPos, with BlockPos.Mutable.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49638(class_2374 p) {
        return new class_2338(class_3532.method_15357(p.method_10216()), class_3532.method_15357(p.method_10214()),
                class_3532.method_15357(p.method_10215()));
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
