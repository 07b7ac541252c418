// Stand-in for Minecraft's Screen: any screen; Shift and Ctrl are answered from the keys the input script holds.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public class class_437 {
    public static final Set<Integer> heldKeys = new HashSet<>();

    public static boolean method_25442() {
        return heldKeys.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || heldKeys.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean method_25441() {
        return heldKeys.contains(GLFW.GLFW_KEY_LEFT_CONTROL) || heldKeys.contains(GLFW.GLFW_KEY_RIGHT_CONTROL);
    }
}
