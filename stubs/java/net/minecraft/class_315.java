// Stand-in for Minecraft's GameOptions: the vanilla bindings, fov, perspective, and the bindings in options.txt.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W), field_1881 = key("key.back", GLFW.GLFW_KEY_S),
            field_1913 = key("key.left", GLFW.GLFW_KEY_A), field_1849 = key("key.right", GLFW.GLFW_KEY_D),
            field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    public final class_304 field_1824 = new class_304("key.togglePerspective", class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_F5, "key.categories.misc");
    /**
     * Only these eight bindings are loaded and saved, where the game's list holds many more.
     */
    public class_304[] field_1839 = {field_1886, field_1904, field_1894, field_1881, field_1913, field_1849, field_1832, field_1824};
    private final class_7172<Integer> fov = new class_7172<>(70);
    private class_5498 perspective = class_5498.field_26664;
    private final Path file;

    public class_315(Path gameDir) {
        file = gameDir.resolve("options.txt");
    }

    private static class_304 key(String id, int code) {
        return new class_304(id, class_3675.class_307.field_1668, code, "key.categories.movement");
    }

    public class_7172<Integer> method_41808() { return fov; }
    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    /** Reads the bindings back from options.txt and rebuilds the key map. */
    public void method_1636() {
        try {
            if (Files.exists(file)) {
                // Lines other than bindings are skipped, and a bad key name throws instead of
                // being logged as the game does.
                for (String line : Files.readAllLines(file)) {
                    String[] kv = line.split(":", 2);
                    for (class_304 binding : field_1839) {
                        if (kv.length == 2 && kv[0].equals("key_" + binding.method_1431())) {
                            binding.method_1422(class_3675.fromTranslationKey(kv[1]));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        class_304.method_1426();
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        for (class_304 binding : field_1839) {
            lines.add("key_" + binding.method_1431() + ":" + binding.method_1428());
        }
        try {
            // Writes only binding lines, replacing any other options in the file, where the game
            // writes every option.
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
