package com.sollero;

import net.minecraft.class_310;

/**
 * Estado compartilhado do modo camera isometrica.
 */
public final class IsoState {

    /** Se o modo iso esta ligado. */
    public static boolean enabled = true;

    /** Rotacao atual (segue {@link #targetYaw} suavemente). */
    public static float yaw = 45f;
    /** Rotacao alvo (Z/X giram em saltos de 45). */
    public static float targetYaw = 45f;

    /** Distancia da camera ao personagem. */
    public static float dist = 18f;
    /** Zoom alvo (V aproxima / B afasta), com lerp suave. */
    public static float targetDist = dist;

    /** Inclinacao da camera (graus). */
    public static final float PITCH_NORMAL = 35f;
    public static float pitch = PITCH_NORMAL;
    public static float targetPitch = PITCH_NORMAL;

    /** Posicao atual da camera no mundo. */
    public static double camX, camY, camZ;
    public static boolean camReady = false;

    public static long hideCalls = 0, regionCalls = 0, faceCalls = 0;
    public static int atkBefore = 0, useBefore = 0;

    /** Iso pausada enquanto uma vista vanilla esta ativa. */
    public static boolean paused = false;
    /** Vista vanilla aplicada: 0 nenhuma, 1 ou 2. */
    public static int vanillaView = 0;
    /** Modo de camera principal (F5): 0 iso, 1 e 2 vistas vanilla. */
    public static int viewMode = 0;
    /** Camera automatica (F9): gira sozinha atras da mirada; rotacao manual desligada. */
    public static boolean autoCamera = false;

    /**
     * Corte dinamico: capsula entre o alvo no piso e a camera. Imutavel e
     * publicado via volatile. Os limites de caixa sao pre-computados.
     */
    public static final class Cut {
        public final int floorY;
        public final double tx, ty, tz, cx, cy, cz, r2;
        public final int minX, minY, minZ, maxX, maxY, maxZ;
        private final double dx, dy, dz, l2;

        public Cut(int floorY, double tx, double tz, float yawDeg, float pitchDeg, double dist, double radius) {
            // The capsule's floor end sits one block above the floor Y.
            this.floorY = floorY; this.tx = tx; this.ty = floorY + 1.0; this.tz = tz;
            double yr = Math.toRadians(yawDeg), pr = Math.toRadians(pitchDeg);
            // Forward vector from yaw and pitch; the camera end sits dist behind it. Yaw 45, pitch
            // 35, dist 18 puts it about +10.4 x, +10.3 y and -10.4 z from the target.
            double fx = -Math.sin(yr) * Math.cos(pr), fy = -Math.sin(pr), fz = Math.cos(yr) * Math.cos(pr);
            cx = tx - fx * dist; cy = ty - fy * dist; cz = tz - fz * dist; r2 = radius * radius;
            dx = cx - tx; dy = cy - ty; dz = cz - tz; l2 = dx * dx + dy * dy + dz * dz;
            // Caixa envolvente da capsula.
            minX = (int) Math.floor(Math.min(tx, cx) - radius - 1);
            maxX = (int) Math.ceil(Math.max(tx, cx) + radius + 1);
            minZ = (int) Math.floor(Math.min(tz, cz) - radius - 1);
            maxZ = (int) Math.ceil(Math.max(tz, cz) + radius + 1);
            // Blocks below floorY+2 are never hidden, whatever the capsule covers.
            minY = floorY + 2; // abaixo disso nada e cortado
            maxY = (int) Math.ceil(Math.max(ty, cy) + radius + 1);
        }

        public boolean contains(int x, int y, int z) {
            if (y < minY || y > maxY || x < minX || x > maxX || z < minZ || z > maxZ) return false;
            // Tested at block centers.
            double px = x + 0.5 - tx, py = y + 0.5 - ty, pz = z + 0.5 - tz;
            // Projection onto the segment, clamped to its ends. l2 is dist squared; updateCut
            // always passes at least 6, so it is never zero there.
            double t = (px * dx + py * dy + pz * dz) / l2;
            if (t < 0) t = 0; else if (t > 1) t = 1;
            double qx = px - dx * t, qy = py - dy * t, qz = pz - dz * t;
            return qx * qx + qy * qy + qz * qz <= r2;
        }

        /**
         * Pitch and radius are not compared, so cuts differing only in those count as the same.
         */
        public boolean sameAs(Cut o) {
            return floorY == o.floorY && tx == o.tx && tz == o.tz
                    && cx == o.cx && cy == o.cy && cz == o.cz;
        }
    }
    public static volatile Cut cut = null;

    public static boolean isHidden(int x, int y, int z) {
        Cut c = cut;
        // The volatile field is read once, so the null check and contains use the same Cut.
        return c != null && c.contains(x, y, z);
    }

    /** Iso ligada, sem pausa, com mundo e jogador carregados. */
    public static boolean active() {
        class_310 mc = class_310.method_1551();
        return enabled && !paused && mc.field_1687 != null && mc.field_1724 != null;
    }

    /** Iso ativa e sem tela aberta. */
    public static boolean inGame() {
        return IsoState.active() && class_310.method_1551().field_1755 == null;
    }

    /** Interpola yaw, zoom e pitch em direcao aos alvos. */
    public static void smooth() {
        // Adding 540 keeps the value positive before %, giving the shortest signed turn. Target
        // 350 from 10 gives -20.
        float diff = (targetYaw - yaw + 540f) % 360f - 180f;
        // Covers 20% of the remaining turn per call and snaps once within 0.05°.
        yaw += diff * 0.2f;
        if (Math.abs(diff) < 0.05f) yaw = targetYaw;
        dist += (targetDist - dist) * 0.2f;
        // Pitch eases more slowly, at 12% per call.
        pitch += (targetPitch - pitch) * 0.12f;
        if (Math.abs(targetPitch - pitch) < 0.05f) pitch = targetPitch;
    }
}
