// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public class class_3532 {
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15349(double y, double x) {
        // This is exact here, while Minecraft's own atan2 approximates with a lookup table.
        return Math.atan2(y, x);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
