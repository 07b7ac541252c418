// Stand-in for Minecraft's Camera.
package net.minecraft;

import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw, pitch;
    private final Vector3f horizontalPlane = new Vector3f(0, 0, 1), verticalPlane = new Vector3f(0, 1, 0),
            diagonalPlane = new Vector3f(1, 0, 0);

    /** First person at the eye with the entity's look; third person 4 blocks behind the eye. */
    public void method_19321(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        method_19325(focused.method_36454(), focused.method_36455());
        method_19327(class_3532.method_16436(tickDelta, focused.field_6014, focused.x),
                class_3532.method_16436(tickDelta, focused.field_6036, focused.y) + 1.62,
                class_3532.method_16436(tickDelta, focused.field_5969, focused.z));
        // The area and inverseView are ignored: the camera always sits 4 blocks back, never pulled
        // in by blocks or turned round as in the game.
        if (thirdPerson) {
            pos = new class_243(pos.field_1352 - horizontalPlane.x() * 4, pos.field_1351 - horizontalPlane.y() * 4,
                    pos.field_1350 - horizontalPlane.z() * 4);
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        float y = (float) Math.toRadians(yaw), p = (float) Math.toRadians(pitch);
        horizontalPlane.set(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        verticalPlane.set(-Math.sin(p) * Math.sin(y), Math.cos(p), Math.sin(p) * Math.cos(y));
        diagonalPlane.set(Math.cos(y), 0, Math.sin(y));
    }

    protected void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_243 method_19326() { return pos; }
    public float method_19330() { return yaw; }
    public float method_19329() { return pitch; }
    public Vector3f method_19335() { return horizontalPlane; }
    public Vector3f method_19336() { return verticalPlane; }
    public Vector3f method_35689() { return diagonalPlane; }
}
