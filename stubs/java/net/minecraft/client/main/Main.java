// Stand-in for Minecraft's main class: starts the stand-in client in the game's order, then plays an input
// script, one command a line ("#" starts a comment), and prints the state after each "tick N".
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1835;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final List<String> BUTTONS = List.of("mouse.left", "mouse.right", "mouse.middle");

    /** Runs one client until the script ends (false) or restarts it (true). */
    public static boolean run(Path gameDir, BufferedReader script, Runnable initMods) throws Exception {
        // Unlike the game's entry point, which parses launch arguments, this builds a fresh client
        // and world on each call, so a restart begins empty.
        class_310 mc = new class_310(gameDir);
        long window = mc.method_22683().method_4490();
        class_638 world = new class_638();
        int mobs = 0;
        try {
            initMods.run();
            mc.field_1690.method_1636();
            ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(mc);
            for (String line; (line = script.readLine()) != null; ) {
                // Text after # is cut before splitting, so a blank or comment-only line becomes
                // one empty word and does nothing.
                String[] a = line.replaceAll("#.*", "").trim().split("\\s+");
                switch (a[0]) {
                    case "" -> { }
                    case "block" -> world.setBlock(pos(a, 1), class_2246.BY_NAME.get(a[4]).method_9564());
                    case "fill" -> {
                        class_2338 p = pos(a, 1), q = pos(a, 4);
                        for (int x = Math.min(p.method_10263(), q.method_10263()); x <= Math.max(p.method_10263(), q.method_10263()); x++) {
                            for (int y = Math.min(p.method_10264(), q.method_10264()); y <= Math.max(p.method_10264(), q.method_10264()); y++) {
                                for (int z = Math.min(p.method_10260(), q.method_10260()); z <= Math.max(p.method_10260(), q.method_10260()); z++) {
                                    world.setBlock(new class_2338(x, y, z), class_2246.BY_NAME.get(a[7]).method_9564());
                                }
                            }
                        }
                    }
                    case "mob" -> {
                        class_1297 mob = new class_1297(d(a[1]), d(a[2]), d(a[3]), 1.95f);
                        mob.number = ++mobs;
                        world.entities.add(mob);
                    }
                    case "join" -> {
                        mc.field_1724 = new class_746(d(a[1]), d(a[2]), d(a[3]), mc.field_1690);
                        world.entities.add(mc.field_1724);
                        mc.field_1687 = world;
                        mc.setScreen(null);
                    }
                    case "leave" -> {
                        world.entities.remove(mc.field_1724);
                        mc.field_1724 = null;
                        mc.field_1687 = null;
                        mc.field_1765 = null;
                        // The game goes back to its title screen.
                        mc.setScreen(new class_437());
                    }
                    case "hold" -> mc.field_1724.mainHand = new class_1799(a[1].equals("bow") ? new class_1811()
                            : a[1].equals("trident") ? new class_1835() : new class_1792());
                    case "sodium" -> mc.field_1769.sodium = true;
                    case "key" -> {
                        key(mc, a[1], true);
                        key(mc, a[1], false);
                    }
                    case "down", "up" -> key(mc, a[1], a[0].equals("down"));
                    case "mouse" -> GLFW.glfwSetCursorPos(window, d(a[1]), d(a[2]));
                    case "scroll" -> mc.field_1729.method_1598(window, 0, d(a[1]));
                    case "screen" -> mc.setScreen(a[1].equals("open") ? new class_437() : null);
                    case "tick" -> {
                        for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                            mc.tick();
                        }
                        print(mc);
                    }
                    case "restart" -> {
                        return true;
                    }
                    // An unknown command ends the run with an exception, and the finally block
                    // still closes the window.
                    default -> throw new IllegalArgumentException("unknown command: " + line);
                }
            }
            return false;
        } finally {
            mc.method_22683().close();
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    /** A key by its GLFW name, or a mouse button, as the game's keyboard and mouse hand it on. */
    private static void key(class_310 mc, String name, boolean down) throws ReflectiveOperationException {
        long window = mc.method_22683().method_4490();
        if (BUTTONS.contains(name)) {
            mc.field_1729.method_1601(window, BUTTONS.indexOf(name), down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
            return;
        }
        // An unknown key name throws NoSuchFieldException from the reflective lookup.
        int code = GLFW.class.getField("GLFW_KEY_" + name).getInt(null);
        if (down) {
            class_437.heldKeys.add(code);
        } else {
            class_437.heldKeys.remove(code);
        }
        // Bindings are set directly rather than through the window's key callback, and only while
        // no screen is open, whereas the screen's held keys are always tracked.
        if (mc.field_1755 == null) {
            class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
            class_304.method_1416(key, down);
            if (down) {
                class_304.method_1420(key);
            }
        }
    }

    private static String fields(Class<?> type, Object o, String... names) throws ReflectiveOperationException {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(' ').append(name).append('=').append(type.getField(name).get(o));
        }
        return sb.toString();
    }

    private static void print(class_310 mc) throws ReflectiveOperationException {
        // IsoState is looked up by name, and its fields are read with a null receiver, so they
        // must be static.
        Class<?> iso = Class.forName("com.sollero.IsoState", true, Main.class.getClassLoader());
        System.out.println("iso" + fields(iso, null, "enabled", "paused", "viewMode", "vanillaView", "autoCamera"));
        System.out.println("perspective " + mc.field_1690.method_31044().label);
        class_4184 c = mc.camera;
        System.out.println(String.format(Locale.ROOT, "camera %s yaw %.2f pitch %.2f", c.method_19326(), c.method_19330(), c.method_19329()));
        class_746 p = mc.field_1724;
        System.out.println(p == null ? "player none" : String.format(Locale.ROOT, "player %s yaw %.2f pitch %.2f head %.2f body %.2f slot %d",
                new class_243(p.x, p.y, p.z), p.yaw, p.pitch, p.headYaw, p.bodyYaw, p.selectedSlot));
        System.out.println("target " + class_310.describe(mc.field_1765));
        Object cut = iso.getField("cut").get(null);
        System.out.println("cut" + (cut == null ? " none" : fields(cut.getClass(), cut, "floorY", "minX", "minY", "minZ", "maxX", "maxY", "maxZ")));
        List<class_2338> hidden = mc.field_1687 == null ? List.of() : mc.field_1769.hidden(mc.field_1687);
        System.out.println("hidden " + (hidden.isEmpty() ? "none" : hidden.stream().map(Object::toString).collect(Collectors.joining(", "))));
        System.out.println("hud " + String.join(", ", mc.hud.fills));
        long window = mc.method_22683().method_4490();
        double[] x = new double[1], y = new double[1];
        GLFW.glfwGetCursorPos(window, x, y);
        // GLFW's NORMAL, HIDDEN and DISABLED cursor modes are consecutive constants, so the offset
        // from NORMAL indexes this list.
        String mode = List.of("NORMAL", "HIDDEN", "DISABLED").get(GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR) - GLFW.GLFW_CURSOR_NORMAL);
        System.out.println(String.format(Locale.ROOT, "cursor %s %.2f %.2f", mode, x[0], y[0]));
    }
}
