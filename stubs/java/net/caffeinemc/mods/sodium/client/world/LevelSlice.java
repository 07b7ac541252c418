// Stand-in for Sodium's LevelSlice: the world as Sodium's mesher reads it.
package net.caffeinemc.mods.sodium.client.world;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

public class LevelSlice {
    private final class_638 world;

    public LevelSlice(class_638 world) {
        this.world = world;
    }

    public class_2680 getBlockState(int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z));
    }
}
