// Stand-in for Minecraft's BlockTags.
package net.minecraft;

public class class_3481 {
    /**
     * Each tag here is a bare object, equal only to itself; Minecraft's tags carry an id.
     */
    public static final class_6862 field_15503 = new class_6862(), field_15475 = new class_6862(),
            field_29822 = new class_6862(), field_15466 = new class_6862(), field_25806 = new class_6862();
}
