package com.sollero;

import net.minecraft.class_1811;
import net.minecraft.class_1835;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_746;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/** No modo iso, alinha a MIRADA (jogador + cabeca) ao ponto sob o cursor. */
public final class IsoAim {
    private static final double RAD2DEG = 180.0 / Math.PI;
    private static double lastMx = -1;
    private static double lastMy = -1;
    private static class_243 aimPoint = null; // ultimo ponto mirado na cena

    /**
     * Java's % keeps the dividend's sign, so one fold each way gives [-180, 180]; 190 becomes -170
     * and -540 becomes -180.
     */
    private static float wrap(float a) {
        a %= 360f;
        if (a > 180f) {
            a -= 360f;
        }
        if (a < -180f) {
            a += 360f;
        }
        return a;
    }

    /** Posiciona mirada, corpo e cabeca no angulo pedido. */
    private static void apply(class_746 p, float yaw, float pitch) {
        p.method_36456(yaw);
        p.method_36457(pitch);
        p.field_5982 = yaw;
        p.field_6004 = pitch;
        p.method_5847(yaw);
        p.method_5636(yaw);
        p.field_6259 = yaw;
        p.field_6220 = yaw;
    }

    /**
     * Move o cursor para a projecao na tela do ponto 3D, vista pela camera ISO.
     * Usado enquanto a camera automatica gira.
     */
    private static void warp(class_310 mc, class_4184 cam, class_243 target) {
        double ww = mc.method_22683().method_4480(), wh = mc.method_22683().method_4507();
        // Half the fov option's angle; 70 gives tan(35°) ≈ 0.70.
        double tanHalf = Math.tan(Math.toRadians(mc.field_1690.method_41808().method_41753()) / 2.0);
        double aspect = ww / wh;
        class_243 rel = target.method_1020(cam.method_19326());
        Vector3f f = cam.method_19335(), u = cam.method_19336(), l = cam.method_35689();
        double depth = rel.field_1352 * f.x() + rel.field_1351 * f.y() + rel.field_1350 * f.z();
        // Points behind the camera or less than half a block in front are skipped, since dividing
        // by a depth near zero would throw the cursor off screen.
        if (depth < 0.5) {
            return;
        }
        double xl = rel.field_1352 * l.x() + rel.field_1351 * l.y() + rel.field_1350 * l.z();
        double yu = rel.field_1352 * u.x() + rel.field_1351 * u.y() + rel.field_1350 * u.z();
        // The sign flip puts a positive xl on the left half of the screen.
        double ndcX = -(xl / depth) / (aspect * tanHalf);
        double ndcY = (yu / depth) / tanHalf;
        // Clamp na borda para nao perder o cursor quando o ponto esta fora do frustum.
        double sx = class_3532.method_15350((ndcX + 1.0) / 2.0 * ww, 2.0, ww - 2.0);
        double sy = class_3532.method_15350((1.0 - ndcY) / 2.0 * wh, 2.0, wh - 2.0);
        GLFW.glfwSetCursorPos(mc.method_22683().method_4490(), sx, sy);
        // Stored so the next update does not count this warp as a mouse movement.
        lastMx = sx;
        lastMy = sy;
    }

    public static void update(class_310 mc, class_4184 cam) {
        class_746 p = mc.field_1724;
        if (p == null || !p.method_5805() || mc.field_1755 != null) {
            return;
        }

        // Hit-test identico ao destaque do mob (IsoTarget): mirada = mob destacado.
        class_239 hr = IsoTarget.compute(mc, cam);
        mc.field_1765 = hr;

        double mx = mc.field_1729.method_1603(), my = mc.field_1729.method_1604();
        // A negative lastMx only occurs before the first run, so the first update always re-aims.
        // Sub-half-pixel jitter is ignored.
        boolean moved = lastMx < 0 || Math.abs(mx - lastMx) > 0.5 || Math.abs(my - lastMy) > 0.5;
        lastMx = mx;
        lastMy = my;

        boolean atk = mc.field_1690.field_1886.method_1434() || mc.field_1690.field_1904.method_1434()
                || p.method_6115();
        // The camera counts as turning while the current and target yaw differ by more than 0.5°.
        boolean camTurning = Math.abs(wrap(IsoState.targetYaw - IsoState.yaw)) > 0.5f;

        if (camTurning) {
            // Camera ainda girando: o cursor fica preso ao ultimo ponto mirado no
            // mundo. Sem ataque/uso, a mirada so e reapontada depois do giro.
            if (IsoState.autoCamera && aimPoint != null) {
                warp(mc, cam, aimPoint);
            }
            if (!atk) {
                return;
            }
        } else if (!moved && !atk) {
            return;
        }

        var stack = p.method_6047();
        boolean ranged = stack.method_7909() instanceof class_1811
                || stack.method_7909() instanceof class_1835
                || p.method_6115();

        // Mobs: usa o que foi destacado. Blocos: so sem arma de alcance. Senao,
        // o raio do cursor cruza o plano horizontal na altura dos olhos.
        class_243 eye = p.method_33571();
        class_243 target = null;
        if (hr instanceof class_3966 eh) {
            target = eh.method_17782().method_5829().method_1005();
        } else if (hr instanceof class_3965 bh
                && hr.method_17783() == class_239.class_240.field_1332 && !ranged) {
            target = bh.method_17784();
        }
        if (target == null) {
            class_243[] ray = IsoTarget.ray(mc, cam);
            class_243 o = ray[0], d = ray[1];
            // The ray must point downward to reach eye height. Level or upward rays keep the
            // previous aim, and the -1e-4 margin avoids dividing by almost zero.
            if (d.field_1351 > -1e-4) {
                return;
            }
            // Scale factor t = (eyeY - oY) / dY; o.y = 80, eye 65, d.y = -0.5 gives t = 30.
            target = o.method_1019(d.method_1021((eye.field_1351 - o.field_1351) / d.field_1351));
        }
        aimPoint = target;

        double dx = target.field_1352 - eye.field_1352;
        double dy = target.field_1351 - eye.field_1351;
        double dz = target.field_1350 - eye.field_1350;
        double hd = Math.sqrt(dx * dx + dz * dz);
        // A target straight along +z gives atan2(1, 0) = 90°, so the yaw is 0. Within 0.3 blocks
        // horizontally the direction is unstable, so the current yaw is kept.
        float yaw = hd > 0.3 ? (float) (class_3532.method_15349(dz, dx) * RAD2DEG) - 90f : p.method_36454();
        float pitch = (float) class_3532.method_15350(-(class_3532.method_15349(dy, hd) * RAD2DEG), -90.0, 90.0);

        apply(p, yaw, pitch);
        // Mirada saiu do quadrante atual -> vira a camera inteira para ele, em
        // passos de 45 graus.
        if (IsoState.autoCamera && !camTurning && !atk) {
            // The 50° threshold sits above one 45° step, so small swings do not turn the camera.
            // ahead = 60 adds 45°, and ahead = 100 adds 90°.
            float ahead = wrap(yaw - IsoState.targetYaw);
            if (Math.abs(ahead) > 50f) {
                IsoState.targetYaw += Math.round(ahead / 45f) * 45f;
            }
        }
    }
}
