// Stand-in for Minecraft's ChunkRendererRegion: the world as a section rebuild reads it.
package net.minecraft;

public class class_853 {
    private final class_638 world;

    public class_853(class_638 world) {
        this.world = world;
    }

    public class_2680 method_8320(class_2338 pos) {
        return world.method_8320(pos);
    }

    public class_3610 method_8316(class_2338 pos) {
        return world.method_8316(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return world.method_8321(pos);
    }
}
