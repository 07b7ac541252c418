// Stand-in for Minecraft's Entity (LivingEntity's members folded in): a mob standing where it is put.
package net.minecraft;

public class class_1297 {
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004, field_6259, field_6220;
    public double x, y, z;
    public float yaw, pitch, headYaw, bodyYaw;
    /** The mob's number in the input script; 0 for the player. */
    public int number;
    private final float height;

    public class_1297(double x, double y, double z, float height) {
        this.x = field_6014 = x;
        this.y = field_6036 = y;
        this.z = field_5969 = z;
        this.height = height;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31477() { return class_3532.method_15357(x); }
    public int method_31478() { return class_3532.method_15357(y); }
    public int method_31479() { return class_3532.method_15357(z); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    public boolean method_24828() { return true; }
    public boolean method_6101() { return false; }
    public boolean method_5799() { return false; }
    public boolean method_5805() { return true; }
    public boolean method_7325() { return false; }
    public boolean method_5863() { return true; }
    public class_1297 method_5854() { return null; }
    public float method_5871() { return 0f; }

    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + height, z + 0.3);
    }
}
