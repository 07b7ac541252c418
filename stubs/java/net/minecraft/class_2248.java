// Stand-in for Minecraft's Block: one state, a tag, and whether it is opaque, solid or a fluid.
package net.minecraft;

public class class_2248 {
    final class_6862 tag;
    final boolean opaque, solid;
    final class_3611 fluid;
    private final class_2680 state = new class_2680(this);

    public class_2248(class_6862 tag, boolean opaque, boolean solid, class_3611 fluid) {
        this.tag = tag;
        this.opaque = opaque;
        this.solid = solid;
        this.fluid = fluid;
    }

    public class_2680 method_9564() {
        return state;
    }
}
