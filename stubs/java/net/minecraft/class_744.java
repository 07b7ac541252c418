// Stand-in for Minecraft's Input.
package net.minecraft;

public class class_744 {
    /**
     * There are no jumping or sneaking flags, unlike the game's Input.
     */
    public boolean field_3910, field_3909, field_3908, field_3906;
    public float field_3905, field_3907;

    public void method_3129(boolean slowDown, float slowDownFactor) {
    }
}
