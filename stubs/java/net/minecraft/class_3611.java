// Stand-in for Minecraft's Fluid.
package net.minecraft;

public class class_3611 {
    private final class_3610 state = new class_3610(this);

    public class_3610 method_15785() {
        return state;
    }
}
