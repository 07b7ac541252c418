// Stand-in for Minecraft's Mouse.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 client;
    private double x, y;
    private boolean cursorLocked;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() { return x; }
    public double method_1604() { return y; }
    public boolean method_1613() { return cursorLocked; }

    /** The cursor callback: takes the position GLFW reports. */
    public void updatePos() {
        double[] cx = new double[1], cy = new double[1];
        GLFW.glfwGetCursorPos(client.method_22683().method_4490(), cx, cy);
        x = cx[0];
        y = cy[0];
    }

    public void method_1612() {
        cursorLocked = true;
        GLFW.glfwSetInputMode(client.method_22683().method_4490(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
    }

    public void method_1610() {
        cursorLocked = false;
        GLFW.glfwSetInputMode(client.method_22683().method_4490(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
    }

    /** Scrolls the hotbar, up to the previous slot. */
    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1755 == null && client.field_1724 != null && vertical != 0) {
            // Only the sign of vertical counts, one slot per event, where the game scales
            // scrolling by sensitivity and accumulates fractions.
            client.field_1724.selectedSlot = Math.floorMod(client.field_1724.selectedSlot - (int) Math.signum(vertical), 9);
        }
    }

    /**
     * The window and mods arguments are ignored here.
     */
    public void method_1601(long window, int button, int action, int mods) {
        if (client.field_1755 != null) {
            return;
        }
        boolean pressed = action == GLFW.GLFW_PRESS;
        // The first click grabs the cursor, as the game does.
        if (pressed && !method_1613()) {
            method_1612();
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, pressed);
        if (pressed) {
            class_304.method_1420(key);
        }
    }
}
