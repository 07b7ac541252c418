// Stand-in for Minecraft's Direction.
package net.minecraft;

public enum class_2350 {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    /** The axis of the largest component, with its sign. */
    public static class_2350 method_10142(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x > 0 ? EAST : WEST;
        }
        return ay >= az ? (y > 0 ? UP : DOWN) : (z > 0 ? SOUTH : NORTH);
    }
}
