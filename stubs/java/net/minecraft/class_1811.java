// Stand-in for Minecraft's RangedWeaponItem (the bow).
package net.minecraft;

public class class_1811 extends class_1792 {
}
