// Stand-in for Minecraft's Blocks, with the names an input script uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2246 {
    /**
     * This name lookup map has no counterpart in Minecraft's Blocks, and only these twelve blocks
     * exist here, each with at most one tag.
     */
    public static final Map<String, class_2248> BY_NAME = new HashMap<>();
    public static final class_2248 field_10124 = add("air", null, false, false, null),
            field_10255 = add("gravel", null, true, true, null), field_10460 = add("clay", null, true, true, null);

    static {
        add("stone", class_3481.field_25806, true, true, null);
        add("planks", null, true, true, null);
        add("glass", null, false, true, null);
        add("leaves", class_3481.field_15503, false, true, null);
        add("log", class_3481.field_15475, true, true, null);
        add("dirt", class_3481.field_29822, true, true, null);
        add("sand", class_3481.field_15466, true, true, null);
        add("short_grass", null, false, false, null);
        add("water", null, false, false, class_3612.WATER);
    }

    private static class_2248 add(String name, class_6862 tag, boolean opaque, boolean solid, class_3611 fluid) {
        class_2248 block = new class_2248(tag, opaque, solid, fluid == null ? class_3612.field_15906 : fluid);
        BY_NAME.put(name, block);
        return block;
    }
}
