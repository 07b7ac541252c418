// Stand-in for Minecraft's BlockState (AbstractBlockState's members folded in).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.solid ? class_265.FULL : class_265.EMPTY;
    }

    /**
     * Each block here has at most one tag, so this is an identity test, unlike Minecraft's tag
     * lookup.
     */
    public boolean method_26164(class_6862 tag) {
        return block.tag == tag;
    }

    public boolean method_26225() {
        return block.opaque;
    }

    public boolean method_27852(class_2248 b) {
        return block == b;
    }

    public class_3610 method_26227() {
        return block.fluid.method_15785();
    }
}
