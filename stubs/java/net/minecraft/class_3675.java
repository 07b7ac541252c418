// Stand-in for Minecraft's InputUtil, with InputUtil.Key and InputUtil.Type. Translation keys follow GLFW's
// names: GLFW_KEY_LEFT_SHIFT is key.keyboard.left.shift, mouse button 0 is key.mouse.left.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    private static final List<String> MOUSE = Arrays.asList("left", "right", "middle");
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    /** The key a translation key names, as options.txt and input scripts give it. */
    public static class_306 fromTranslationKey(String name) {
        if (name.startsWith("key.mouse.")) {
            String b = name.substring(10);
            return class_307.field_1672.method_1447(MOUSE.contains(b) ? MOUSE.indexOf(b) : Integer.parseInt(b) - 1);
        }
        // Keyboard names are matched against GLFW constant names, so a name the game spells
        // differently, such as its keypad keys, throws IllegalArgumentException here.
        String k = name.substring("key.keyboard.".length());
        try {
            return k.equals("unknown") ? field_16237
                    : class_307.field_1668.method_1447(GLFW.class.getField("GLFW_KEY_" + k.toUpperCase().replace('.', '_')).getInt(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
    }

    public static final class class_306 {
        private final String translationKey;

        private class_306(class_307 type, int code) {
            String name = null;
            if (type == class_307.field_1672) {
                name = "key.mouse." + (code < 3 ? MOUSE.get(code) : String.valueOf(code + 1));
            } else if (code == -1) {
                name = "key.keyboard.unknown";
            } else {
                for (var f : GLFW.class.getFields()) {
                    try {
                        if (f.getName().startsWith("GLFW_KEY_") && f.getType() == int.class && f.getInt(null) == code) {
                            name = "key.keyboard." + f.getName().substring(9).toLowerCase().replace('_', '.');
                            break;
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            translationKey = name;
        }

        public String method_1441() {
            return translationKey;
        }
    }

    public enum class_307 {
        field_1668, field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        /** One key object for each code, so keys compare by identity. */
        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }
}
