// Stand-in for Minecraft's Window: a real GLFW window with no graphics context, 854x480 at GUI scale 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private final long handle;

    public class_1041() {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start (no display?)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.1", 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW could not open a window");
        }
    }

    public int method_4480() { return 854; }
    public int method_4507() { return 480; }
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
    public long method_4490() { return handle; }

    public void close() {
        GLFW.glfwDestroyWindow(handle);
    }
}
