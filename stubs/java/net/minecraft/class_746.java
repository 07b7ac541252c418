// Stand-in for Minecraft's ClientPlayerEntity, flattened onto Entity.
package net.minecraft;

public class class_746 extends class_1297 {
    public final class_743 field_3913;
    public class_1799 mainHand = new class_1799(new class_1792());
    public int selectedSlot;

    public class_746(double x, double y, double z, class_315 options) {
        super(x, y, z, 1.8f);
        field_3913 = new class_743(options);
    }

    public class_1799 method_6047() { return mainHand; }
    /**
     * This is always false, unlike the game.
     */
    public boolean method_6115() { return false; }
    public double method_55754() { return 4.5; }
    public double method_55755() { return 3.0; }

    /**
     * The message is printed instead of shown, and the overlay flag is ignored.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("chat: " + message.getString());
    }
}
