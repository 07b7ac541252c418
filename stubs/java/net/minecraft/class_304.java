// Stand-in for Minecraft's KeyBinding: a static map from bound key to one binding, rebuilt in registration order.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<class_3675.class_306, class_304> field_1658 = new HashMap<>();
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>();
    private final String translationKey;
    private class_3675.class_306 boundKey;
    private boolean field_1653;
    private int field_1661;

    /**
     * Neither the category nor a default key is kept, unlike Minecraft's KeyBinding, which stores
     * both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        boundKey = type.method_1447(code);
        field_1657.put(translationKey, this);
        field_1658.put(boundKey, this);
    }

    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = field_1658.get(key);
        if (binding != null) {
            binding.field_1661++;
        }
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = field_1658.get(key);
        if (binding != null) {
            binding.method_23481(pressed);
        }
    }

    public static void method_1426() {
        field_1658.clear();
        for (class_304 binding : field_1657.values()) {
            field_1658.put(binding.boundKey, binding);
        }
    }

    public void method_1422(class_3675.class_306 key) { boundKey = key; }
    public String method_1428() { return boundKey.method_1441(); }
    public String method_1431() { return translationKey; }
    public boolean method_1434() { return field_1653; }
    public boolean method_1435(class_304 other) { return boundKey.equals(other.boundKey); }
    public void method_23481(boolean pressed) { field_1653 = pressed; }

    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }
}
