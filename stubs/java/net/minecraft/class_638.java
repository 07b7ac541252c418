// Stand-in for Minecraft's ClientWorld: a map of block states (unset is air) and a list of entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_638 implements class_1922 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    public class_2586 method_8321(class_2338 pos) {
        // This stub never returns a block entity, unlike the game's world.
        return null;
    }

    /**
     * These are fixed to the overworld's build limits, whereas the game reads them from the
     * dimension.
     */
    public int method_31600() { return 320; }
    public int method_31607() { return -64; }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && e.method_5829().intersects(box) && predicate.test(e)) {
                found.add(e);
            }
        }
        return found;
    }

    /** Marks the section holding pos for a rebuild, as the world renderer listens. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_310.method_1551().field_1769.method_18146(pos.x, pos.y, pos.z, pos.x, pos.y, pos.z);
    }

    public void setBlock(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        method_8413(pos, old, state, 3);
    }
}
