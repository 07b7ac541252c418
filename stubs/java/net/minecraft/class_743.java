// Stand-in for Minecraft's KeyboardInput: movement from the held movement bindings.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3910 = settings.field_1894.method_1434();
        field_3909 = settings.field_1881.method_1434();
        field_3908 = settings.field_1913.method_1434();
        field_3906 = settings.field_1849.method_1434();
        field_3905 = (field_3910 ? 1f : 0f) - (field_3909 ? 1f : 0f);
        // Jump and sneak stay unset, unlike the game, which also reads their keys here.
        field_3907 = (field_3908 ? 1f : 0f) - (field_3906 ? 1f : 0f);
        if (slowDown) {
            field_3905 *= slowDownFactor;
            field_3907 *= slowDownFactor;
        }
    }
}
