// Stand-in for Minecraft's MinecraftClient: the singleton the mod reads, and one tick and frame of the game loop.
package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690;
    public final class_312 field_1729 = new class_312(this);
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_761 field_1769 = new class_761();
    public final class_4184 camera = new class_4184();
    /** What the last frame's HUD filled. */
    public class_332 hud = new class_332();
    private final class_1041 window;

    public class_310(Path gameDir) {
        instance = this;
        field_1690 = new class_315(gameDir);
        window = new class_1041();
    }

    public static class_310 method_1551() { return instance; }
    public class_1041 method_22683() { return window; }

    public void setScreen(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            field_1729.method_1612();
        } else {
            field_1729.method_1610();
        }
    }

    /** One client tick, then one frame. */
    public void tick() {
        field_1729.updatePos();
        class_746 p = field_1724;
        if (p != null) {
            // Each queued press is only printed with its target, where the game would attack, mine
            // or use it.
            while (field_1690.field_1886.method_1436()) {
                System.out.println("attack " + describe(field_1765));
            }
            while (field_1690.field_1904.method_1436()) {
                System.out.println("use " + describe(field_1765));
            }
            p.field_6014 = p.x;
            p.field_6036 = p.y;
            p.field_5969 = p.z;
            p.field_5982 = p.yaw;
            p.field_6004 = p.pitch;
            p.field_6259 = p.headYaw;
            p.field_6220 = p.bodyYaw;
            class_743 in = p.field_3913;
            in.method_3129(field_1690.field_1832.method_1434(), 0.3f);
            double yaw = Math.toRadians(p.yaw);
            // Walking is a fixed 0.2 step scaled by the input, with no physics or collision.
            p.x += (in.field_3907 * Math.cos(yaw) - in.field_3905 * Math.sin(yaw)) * 0.2;
            p.z += (in.field_3905 * Math.cos(yaw) + in.field_3907 * Math.sin(yaw)) * 0.2;
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        hud = new class_332();
        if (field_1724 != null) {
            // Camera and HUD update once per tick with tickDelta fixed at 1, not every rendered
            // frame as in the game.
            camera.method_19321(field_1687, field_1724, field_1690.method_31044() != class_5498.field_26664, false, 1f);
            HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779() { });
            field_1769.rebuild(field_1687);
        }
    }

    public static String describe(class_239 hit) {
        if (hit instanceof class_3966 e) {
            return "ENTITY " + e.method_17782().number;
        }
        if (hit instanceof class_3965 b && b.method_17783() == class_239.class_240.field_1332) {
            return "BLOCK " + b.method_17777();
        }
        return "MISS";
    }
}
