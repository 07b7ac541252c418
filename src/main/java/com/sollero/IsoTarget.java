package com.sollero;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * The cursor target of the iso camera. A perspective ray leaves the camera
 * through the mouse position; blocks the player has hidden are skipped, and
 * the nearest entity in reach ahead of the block hit wins over the block.
 */
public final class IsoTarget {

    /** Perspective ray through the mouse position, from the camera actually used to render. */
    public static class_243[] ray(class_310 client, class_4184 cam) {
        // map the mouse over the full window
        double ww = client.method_22683().method_4480();
        double wh = client.method_22683().method_4507();
        // Maps the mouse to -1..1 on both axes, with y flipped so the top edge is +1. For example,
        // x = 1440 on a 1920-wide window gives 1440/1920*2-1 = 0.5.
        double nx = client.field_1729.method_1603() / ww * 2 - 1;
        double ny = 1 - client.field_1729.method_1604() / wh * 2;
        // the game's current vertical fov setting
        double tanHalf = Math.tan(Math.toRadians(client.field_1690.method_41808().method_41753()) / 2.0);
        // The fov is vertical, so horizontal offsets are widened by the aspect, e.g. 1920/1080 ≈
        // 1.78.
        double aspect = ww / wh;
        Vector3f f = cam.method_19335(), u = cam.method_19336(), l = cam.method_35689();
        // Offsets f by nx along -l and ny along u, then normalizes. At screen centre (nx = ny = 0)
        // the direction is exactly f.
        class_243 dir = new class_243(f.x() - l.x() * nx * aspect * tanHalf + u.x() * ny * tanHalf,
                f.y() - l.y() * nx * aspect * tanHalf + u.y() * ny * tanHalf,
                f.z() - l.z() * nx * aspect * tanHalf + u.z() * ny * tanHalf).method_1029();
        // Index 0 is the origin and index 1 the unit direction; callers read them in that order.
        return new class_243[]{cam.method_19326(), dir};
    }

    /**
     * Distance from p to the nearest point of b, found by clamping each axis; 0 when p is inside
     * the box.
     */
    static double distToBox(class_243 p, class_238 b) {
        double dx = class_3532.method_15350(p.field_1352, b.field_1323, b.field_1320);
        double dy = class_3532.method_15350(p.field_1351, b.field_1322, b.field_1325);
        double dz = class_3532.method_15350(p.field_1350, b.field_1321, b.field_1324);
        return Math.sqrt((p.field_1352 - dx) * (p.field_1352 - dx) + (p.field_1351 - dy) * (p.field_1351 - dy)
                + (p.field_1350 - dz) * (p.field_1350 - dz));
    }

    public static class_239 compute(class_310 client, class_4184 cam) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        class_243[] r = ray(client, cam);
        // Nothing beyond 60 blocks from the camera can be targeted, and end is also the fallback
        // miss position.
        class_243 o = r[0], dir = r[1], end = o.method_1019(dir.method_1021(60));
        class_243 eye = player.method_33571();
        double blockRange = player.method_55754();
        double entityRange = player.method_55755();

        // blocks: first hit that is not hidden; up to 24 hops step past hidden ones
        class_3965 blockHit = null;
        class_243 from = o;
        // After 24 hidden blocks in a row, blockHit stays null, as if nothing was hit.
        for (int i = 0; i < 24; i++) {
            class_3965 h = world.method_17742(new class_3959(from, end,
                    class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player));
            if (h.method_17783() == class_239.class_240.field_1333) break;
            class_2338 bp = h.method_17777();
            if (IsoState.isHidden(bp.method_10263(), bp.method_10264(), bp.method_10260())) {
                // The 0.05 step keeps the next trace from hitting the same hidden block again.
                from = h.method_17784().method_1019(dir.method_1021(0.05)); // continue just past the hidden block
                continue;
            }
            blockHit = h;
            break;
        }
        // Measured from the camera, not the eye. MAX_VALUE when nothing was hit, so any entity may
        // win.
        double blockT = blockHit != null ? o.method_1022(blockHit.method_17784()) : Double.MAX_VALUE;

        // entities: nearest slightly enlarged box hit along the ray, inside reach, closer than the block
        class_1297 best = null;
        class_243 bestPos = null;
        double bestT = Double.MAX_VALUE;
        // The query box is the ray's bounds grown by 1, so entities beside the ray are included.
        for (class_1297 e : world.method_8333(player, new class_238(o, end).method_1014(1.0),
                en -> !en.method_7325() && en.method_5863())) {
            if (e == player.method_5854()) continue;
            // The hit box is grown by 0.15 plus the entity's own margin, making thin entities
            // easier to pick.
            class_238 box = e.method_5829().method_1014(0.15 + e.method_5871());
            var eh = box.method_992(o, end);
            if (eh.isEmpty()) continue;
            double t = o.method_1022(eh.get());
            // Must be strictly nearer than both the best so far and the block; on a tie the
            // earlier entity stays.
            if (t >= bestT || t >= blockT) continue;
            // Reach is taken from the eye to the unexpanded box, not from the distant camera.
            if (distToBox(eye, e.method_5829()) > entityRange) continue;
            best = e;
            bestPos = eh.get();
            bestT = t;
        }
        if (best != null) return new class_3966(best, bestPos);
        // A block beyond blockRange from the eye is not returned as a hit.
        if (blockHit != null && eye.method_1022(blockHit.method_17784()) <= blockRange) return blockHit;
        // A miss is built at the block point, or at the ray end when nothing was hit, with its
        // side taken from dir.
        class_243 p = blockHit != null ? blockHit.method_17784() : end;
        return class_3965.method_17778(p,
                class_2350.method_10142(dir.field_1352, dir.field_1351, dir.field_1350), class_2338.method_49638(p));
    }
}
