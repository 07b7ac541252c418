package com.sollero;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public class SolleRoClient implements ClientModInitializer {

    private static final String CAT = "category.sollero";
    private static final double CUT_RADIUS = 3.2;
    private static final float ROTATE_STEP = 45f;
    /**
     * Counted in ticks: 6 consecutive ticks under a roof to enter, 10 consecutive ticks without
     * one to leave.
     */
    private static final int ENTER_TICKS = 6, EXIT_TICKS = 10; // histerese modo Auto
    private static class_304 rotL, rotR, zoomIn, zoomOut, toggle, autoKey, topKey;
    private static boolean cursorHidden = false;
    private static int floorY = 0;
    private static boolean floorInit = false;
    private static int tickN = 0;
    private static int inCount = 0, outCount = 0;
    private static boolean houseState = false;
    private static boolean reported = false;

    private static class_304 key(String id, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.sollero." + id, class_3675.class_307.field_1668, code, CAT));
    }

    @Override
    public void onInitializeClient() {
        rotL = key("rotate_left", GLFW.GLFW_KEY_Z);
        rotR = key("rotate_right", GLFW.GLFW_KEY_X);
        zoomIn = key("zoom_in", GLFW.GLFW_KEY_V);
        zoomOut = key("zoom_out", GLFW.GLFW_KEY_B);
        toggle = key("toggle", GLFW.GLFW_KEY_F8);
        autoKey = key("auto_camera", GLFW.GLFW_KEY_F9);  // liga/desliga a rotacao auto
        topKey = key("top_view", GLFW.GLFW_KEY_F5);

        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        ClientLifecycleEvents.CLIENT_STARTED.register(this::firstRun);

        // Mira em cruz (contorno preto, miolo branco) desenhada na posicao do cursor.
        HudRenderCallback.EVENT.register((ctx, counter) -> {
            if (!IsoState.inGame()) {
                return;
            }

            class_310 mc = class_310.method_1551();
            // The cursor position is in window pixels and is scaled by scaled width / width. A
            // 1920-wide window scaled to 480 gives cursor 960 → 240.
            int cx = (int) (mc.field_1729.method_1603() * mc.method_22683().method_4486()
                    / mc.method_22683().method_4480());
            int cy = (int) (mc.field_1729.method_1604() * mc.method_22683().method_4502()
                    / mc.method_22683().method_4507());
            int s = 5;
            // The black bars are one pixel larger on every side and drawn first. The white bars
            // drawn over them leave the outline.
            ctx.method_25294(cx - s - 1, cy - 1, cx + s + 2, cy + 2, 0xFF000000); // horiz.
            ctx.method_25294(cx - 1, cy - s - 1, cx + 2, cy + s + 2, 0xFF000000); // vert.
            ctx.method_25294(cx - s, cy, cx + s + 1, cy + 1, 0xFFFFFFFF); // branco
            ctx.method_25294(cx, cy - s, cx + 1, cy + s + 1, 0xFFFFFFFF);
        });
    }

    /**
     * Primeira execucao: tira o atalho de trocar perspectiva do vanilla e fixa o
     * F5 na troca de vista do mod. Roda uma vez (marcador na pasta de config).
     */
    private void firstRun(class_310 mc) {
        // Failures are swallowed. If the marker cannot be written, the whole step runs again on
        // the next start, and a new marker name also reruns it.
        try {
            Path marker = FabricLoader.getInstance()
                    .getConfigDir().resolve("sollero-keys-v3");
            if (Files.exists(marker)) {
                return;
            }
            // Order matters: clear the vanilla binding, bind F5, refresh the key lookup, save the
            // options, and only then write the marker.
            mc.field_1690.field_1824.method_1422(class_3675.field_16237);
            topKey.method_1422(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_F5));
            class_304.method_1426();
            mc.field_1690.method_1640();
            Files.writeString(marker, "1");
        } catch (Exception ignored) {
        }
    }

    private void setCursorHidden(class_310 mc, boolean hidden) {
        // The GLFW input mode is only touched on a change, not every tick.
        if (hidden == cursorHidden) {
            return;
        }
        // Mostrar o cursor de novo so com a iso ligada; desligada, o input mode
        // fica por conta do vanilla.
        if (hidden || IsoState.enabled) {
            GLFW.glfwSetInputMode(mc.method_22683().method_4490(), GLFW.GLFW_CURSOR,
                    hidden ? GLFW.GLFW_CURSOR_HIDDEN : GLFW.GLFW_CURSOR_NORMAL);
        }
        cursorHidden = hidden;
    }

    private void tick(class_310 mc) {
        // No world or player: reset everything tied to a session, so floor tracking and the
        // conflict report start fresh on the next join.
        if (mc.field_1687 == null || mc.field_1724 == null) {
            IsoState.cut = null;
            IsoState.camReady = false;
            IsoState.paused = false;
            IsoState.viewMode = 0;
            IsoState.vanillaView = 0;
            floorInit = false;
            reported = false;
            tickN = 0;
            if (cursorHidden) {
                GLFW.glfwSetInputMode(mc.method_22683().method_4490(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
                cursorHidden = false;
            }
            return;
        }

        // Drained in a loop so every press queued this tick counts; two presses cancel out.
        while (toggle.method_1436()) {
            IsoState.enabled = !IsoState.enabled;
            IsoState.paused = false;
            IsoState.viewMode = 0;
            IsoState.vanillaView = 0;
            if (!IsoState.enabled && mc.field_1755 == null) {
                mc.field_1729.method_1612();
            }
        }

        trackFloor(mc);
        while (autoKey.method_1436()) {
            IsoState.autoCamera = !IsoState.autoCamera;
        }
        while (topKey.method_1436()) {
            // Cycles 0 → 1 → 2 → 0.
            IsoState.viewMode = (IsoState.viewMode + 1) % 3;
        }

        // Liga/desliga vanilla (antes de recalcular o cursor no fim do tick).
        boolean roofed = IsoState.enabled && IsoState.viewMode == 0 && houseAbove(mc);
        if (roofed) {
            inCount++;
            outCount = 0;
        } else {
            outCount++;
            inCount = 0;
        }
        // Any tick of the other kind resets the opposite counter, so only an unbroken run flips
        // houseState.
        if (!houseState && inCount >= ENTER_TICKS) {
            houseState = true;
        }
        if (houseState && outCount >= EXIT_TICKS) {
            houseState = false;
        }
        if (!IsoState.enabled || IsoState.viewMode != 0) {
            houseState = false;
        }
        // Disabled gives 0. Modes 1 and 2 pass through. In mode 0 the roof state picks 1 or 0.
        int want = !IsoState.enabled ? 0
                : IsoState.viewMode == 1 ? 1 : IsoState.viewMode == 2 ? 2 : houseState ? 1 : 0;
        setVanilla(mc, want);

        // Pitch is never changed anywhere in this file, so the target is pinned every tick.
        IsoState.targetPitch = IsoState.PITCH_NORMAL;

        if (IsoState.enabled && !IsoState.paused) {
            if (!IsoState.autoCamera) {
                while (rotL.method_1436()) {
                    IsoState.targetYaw -= ROTATE_STEP;
                }
                while (rotR.method_1436()) {
                    IsoState.targetYaw += ROTATE_STEP;
                }
            } else {
                // Auto: descarta os cliques de rotacao.
                while (rotL.method_1436()) {
                }
                while (rotR.method_1436()) {
                }
            }
            while (zoomIn.method_1436()) {
                // Zoom moves in steps of 3 within [6, 40]; from 18 it takes four presses to reach
                // 6.
                IsoState.targetDist = Math.max(6f, IsoState.targetDist - 3f);
            }
            while (zoomOut.method_1436()) {
                IsoState.targetDist = Math.min(40f, IsoState.targetDist + 3f);
            }

            // Re-applied every tick while iso is running, so any outside change of perspective is
            // undone.
            if (mc.field_1690.method_31044() != class_5498.field_26665) {
                mc.field_1690.method_31043(class_5498.field_26665);
            }
        }

        setCursorHidden(mc, IsoState.inGame());

        updateCut(mc);
        // Uma vez, ~3s apos entrar na partida: avisa se os botoes de atacar/usar
        // tambem sao usados por outros atalhos.
        tickN++;
        // reported is cleared when leaving the world, so this fires once per join.
        if (!reported && tickN > 60) {
            reported = true;
            reportMouseConflicts(mc);
        }
    }

    private void reportMouseConflicts(class_310 mc) {
        List<String> names = new ArrayList<>();
        for (class_304 k : mc.field_1690.field_1839) {
            // The attack and use bindings themselves are skipped. Only other bindings equal to
            // either one are listed.
            if (k == mc.field_1690.field_1886 || k == mc.field_1690.field_1904) {
                continue;
            }
            if (k.method_1435(mc.field_1690.field_1886) || k.method_1435(mc.field_1690.field_1904)) {
                names.add(class_2561.method_43471(k.method_1431()).getString());
            }
        }
        if (!names.isEmpty()) {
            mc.field_1724.method_7353(class_2561.method_43470(
                    "[SolleRo] o botao do mouse tambem e usado por: " + String.join(", ", names)
                            + " (se atacar/quebrar falhar, tire esse atalho em Controles)"), false);
        }
    }

    /** Aplica o modo de camera vanilla so na transicao (evita spam de troca de perspectiva). */
    private void setVanilla(class_310 mc, int view) {
        if (view == IsoState.vanillaView) {
            return;
        }
        // When switching directly between views 1 and 2, the iso was already paused, so the cursor
        // and mouse are left as they are.
        boolean wasPaused = IsoState.paused;
        IsoState.vanillaView = view;
        IsoState.paused = view != 0;
        if (view == 0) {
            mc.field_1690.method_31043(class_5498.field_26665);
            // Voltou pra iso: libera o cursor (a menos que outra tela esteja aberta).
            if (mc.field_1755 == null) {
                mc.field_1729.method_1610();
            }
        } else {
            // Entrando no vanilla: primeiro mostra o cursor, depois troca a
            // perspectiva e recaptura o mouse.
            if (!wasPaused) {
                setCursorHidden(mc, false);
            }
            mc.field_1690.method_31043(view == 1 ? class_5498.field_26665 : class_5498.field_26664);
            if (!wasPaused && mc.field_1755 == null) {
                mc.field_1729.method_1612();
            }
        }
    }

    /**
     * Bloco que conta como teto de casa: nao ar, com colisao, e fora das tags
     * e blocos excluidos (folhas e outros).
     */
    private static boolean houseBlock(class_638 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // Air and blocks with an empty collision shape never count as a roof.
        if (state.method_26215()
                || state.method_26220(world, pos).method_1110()) {
            return false;
        }
        return !state.method_26164(class_3481.field_15503)
                && !state.method_26164(class_3481.field_15475)
                && !state.method_26164(class_3481.field_29822)
                && !state.method_26164(class_3481.field_15466)
                && !state.method_26164(class_3481.field_25806)
                && !state.method_27852(class_2246.field_10255)
                && !state.method_27852(class_2246.field_10460);
    }

    /**
     * Dentro de uma casa: algum bloco de teto na coluna do jogador, de 2 a 10
     * blocos acima do piso.
     */
    private boolean houseAbove(class_310 mc) {
        class_638 world = mc.field_1687;
        class_746 p = mc.field_1724;
        class_2338.class_2339 m = new class_2338.class_2339();
        int bx = p.method_31477(), bz = p.method_31479();
        int from = floorY + 2, to = floorY + 10;

        // Scans floorY+2 to floorY+10, stopping below the world top.
        for (int y = from; y <= to && y < world.method_31600(); y++) {
            if (houseBlock(world, m.method_10103(bx, y, bz))) {
                return true;
            }
        }
        return false;
    }

    /** Piso de referencia: o Y so e atualizado no chao, escalando ou na agua. */
    private void trackFloor(class_310 mc) {
        class_746 p = mc.field_1724;
        // While airborne the floor stays put, so a jump or fall does not shift the roof scan or
        // the cut.
        if (!floorInit || p.method_24828() || p.method_6101() || p.method_5799()) {
            floorY = p.method_31478();
            floorInit = true;
        }
    }

    /** Percorre o segmento em passos de meio bloco: true no primeiro bloco que tapa a vista. */
    private static boolean lineBlocked(class_638 world, class_243 from, class_243 to) {
        class_243 d = to.method_1020(from);
        double len = d.method_1033();
        // Segments under 1.5 blocks never count as blocked.
        if (len < 1.5) {
            return false;
        }
        class_243 step = d.method_1021(0.5 / len);
        // Samples start at 'from' and stop about one block short of 'to'; len 10 gives 18 samples
        // covering 0 to 8.5 blocks.
        int steps = (int) ((len - 1.0) / 0.5);
        class_2338.class_2339 m = new class_2338.class_2339();
        class_243 q = from;
        for (int i = 0; i < steps; i++) {
            m.method_10103(class_3532.method_15357(q.field_1352), class_3532.method_15357(q.field_1351),
                    class_3532.method_15357(q.field_1350));
            class_2680 st = world.method_8320(m);
            if (!st.method_26215()) {
                // Leaves, opaque blocks and blocks with a non-empty collision shape block the view.
                if (st.method_26164(class_3481.field_15503) || st.method_26225()
                        || !st.method_26220(world, m).method_1110()) {
                    return true;
                }
            }
            q = q.method_1019(step);
        }
        return false;
    }

    /**
     * Recalcula o corte: posiciona a camera ideal em relacao ao jogador e publica
     * um Cut se houver um bloco entre ela e o peito do jogador; senao nenhum.
     */
    private void updateCut(class_310 mc) {
        class_638 world = mc.field_1687;
        class_746 p = mc.field_1724;
        IsoState.Cut next = null;
        if (IsoState.enabled && !IsoState.paused) {
            // Centered on the player's block, so the cut only moves when the player crosses into
            // another block.
            double tx = Math.floor(p.method_23317()) + 0.5;
            double tz = Math.floor(p.method_23321()) + 0.5;
            // Rounded to an even distance of at least 6, so smooth zooming does not rebuild the
            // cut every tick. 18.4 → 18, 7 → 8, 3 → 6.
            double qd = Math.max(6.0, 2.0 * Math.round(IsoState.targetDist / 2.0)); // zoom em passos de 2
            IsoState.Cut cand = new IsoState.Cut(floorY, tx, tz, IsoState.targetYaw, IsoState.targetPitch, qd, CUT_RADIUS);
            class_243 from = new class_243(cand.cx, cand.cy, cand.cz);
            class_243 to = new class_243(p.method_23317(), p.method_23318() + 1.0, p.method_23321());
            if (lineBlocked(world, from, to)) {
                next = cand;
            }
        }
        IsoState.Cut old = IsoState.cut;
        // Equality comes from sameAs, so a new Cut object with the same geometry triggers no
        // rerender.
        boolean same = old == null && next == null
                || (old != null && next != null && old.sameAs(next));
        if (same) {
            return;
        }

        IsoState.cut = next;
        // Pede rerender das secoes do corte antigo e do novo; a prioridade vai
        // para o corte que some ou aparece sem ter outro no lugar.
        if (old != null) {
            schedule(mc, old, next == null);
        }
        if (next != null) {
            schedule(mc, next, old == null);
        }
    }

    /**
     * Pede para recompilar as secoes (16x16x16 blocos) que estao sob o corte.
     */
    private void schedule(class_310 mc, IsoState.Cut cut, boolean important) {
        class_638 world = mc.field_1687;
        // Padded by one block and clamped to the world height range.
        int minY = Math.max(world.method_31607(), cut.minY - 1);
        int maxY = Math.min(world.method_31600() - 1, cut.maxY + 1);

        mc.field_1769.method_18146(cut.minX, minY, cut.minZ,
                cut.maxX, maxY, cut.maxZ);

        // Notifica cada secao do corte; a flag 8 pede o rerender imediato.
        class_2680 air = class_2246.field_10124.method_9564();
        class_2338.class_2339 sbp = new class_2338.class_2339();
        // >> 4 floors negative coordinates too: -1 >> 4 = -1, section -1.
        for (int scx = cut.minX >> 4; scx <= cut.maxX >> 4; scx++) {
            for (int scz = cut.minZ >> 4; scz <= cut.maxZ >> 4; scz++) {
                for (int scy = minY >> 4; scy <= maxY >> 4; scy++) {
                    world.method_8413(sbp.method_10103(scx * 16, scy * 16, scz * 16), air, air, important ? 8 : 0);
                }
            }
        }
    }
}
