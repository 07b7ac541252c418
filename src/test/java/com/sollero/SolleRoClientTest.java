package com.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays a short input script through the launcher, as the start command does. */
class SolleRoClientTest {
    /** A stone floor, the player on it and the cursor at the window's centre. */
    private static final String JOIN = "fill -8 63 -8 8 63 8 stone\njoin 0.5 64 0.5\nmouse 427 240\n";
    private static final String WALL = "fill 3 64 -4 3 68 -1 planks\n";
    private static final String ISO_CAMERA = "camera 10.93 75.32 -9.93 yaw 45.00 pitch 35.00";

    @TempDir
    Path dir;

    private String run(String script) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            Launcher.run(dir, new BufferedReader(new StringReader(script)));
        } finally {
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** The printed lines that start with the word, in order. */
    private static List<String> lines(String out, String word) {
        return out.lines().filter(l -> l.startsWith(word + " ")).collect(Collectors.toList());
    }

    @Test
    void startRegistersTheSevenKeysWithTheirNames() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/sollero-keys-v3"), "1");
        Files.write(dir.resolve("options.txt"), List.of("rotate_left", "rotate_right", "zoom_in", "zoom_out", "toggle",
                "auto_camera", "top_view").stream().map(k -> "key_key.sollero." + k + ":key.mouse.right").collect(Collectors.toList()));
        String out = run(JOIN + "tick 61\n");
        assertTrue(out.contains("usado por: Rotate Camera Left, Rotate Camera Right, Zoom In, Zoom Out, Toggle Iso Camera, "
                + "Automatic Camera, Switch View ("), out);
    }

    @Test
    void firstStartMovesThePerspectiveKeyOnce() throws Exception {
        run("tick 0\n");
        Path options = dir.resolve("options.txt");
        List<String> saved = Files.readAllLines(options);
        assertTrue(saved.contains("key_key.togglePerspective:key.keyboard.unknown"));
        assertTrue(saved.contains("key_key.sollero.top_view:key.keyboard.f5"));
        assertTrue(Files.exists(dir.resolve("config/sollero-keys-v3")));
        Files.writeString(options, "key_key.togglePerspective:key.keyboard.f6\n");
        run("tick 0\nrestart\ntick 0\n");
        assertEquals("key_key.togglePerspective:key.keyboard.f6", Files.readAllLines(options).get(0));
    }

    @Test
    void isoCameraOrbitsThePlayer() throws Exception {
        String out = run(JOIN + "tick 1\n");
        assertEquals(List.of(ISO_CAMERA), lines(out, "camera"));
        assertEquals(List.of("perspective THIRD_PERSON_BACK"), lines(out, "perspective"));
    }

    @Test
    void rotateKeysTurnTheCameraSmoothlyUnlessAutomatic() throws Exception {
        String out = run(JOIN + "key Z\ntick 1\ntick 60\nkey X\nkey X\ntick 60\nkey F9\nkey Z\ntick 60\n");
        List<String> camera = lines(out, "camera");
        assertTrue(camera.get(0).endsWith("yaw 36.00 pitch 35.00"), camera.get(0));
        assertTrue(camera.get(1).endsWith("yaw 0.00 pitch 35.00"));
        assertTrue(camera.get(2).endsWith("yaw 90.00 pitch 35.00"));
        assertTrue(camera.get(3).endsWith("yaw 90.00 pitch 35.00"));
    }

    @Test
    void zoomKeysAndWheelStayWithinBounds() throws Exception {
        String out = run(JOIN + "key V\nkey V\nkey V\nkey V\nkey V\ntick 60\nkey B\ntick 60\n"
                + "key B\nkey B\nkey B\nkey B\nkey B\nkey B\nkey B\nkey B\nkey B\nkey B\ntick 60\nscroll -1\ntick 60\n"
                + "down LEFT_SHIFT\nscroll 1\nup LEFT_SHIFT\ntick 60\ndown LEFT_CONTROL\nscroll 1\nup LEFT_CONTROL\ntick 60\n");
        // Distances 6, 9, 39, 40, 37.5 and 37.5 again: the camera sits 0.58 x, 0.57 y, -0.58 z of them off the pivot.
        assertEquals(List.of("camera 3.98 68.44 -2.98", "camera 5.71 70.16 -4.71", "camera 23.09 87.37 -22.09",
                "camera 23.67 87.94 -22.67", "camera 22.22 86.51 -21.22", "camera 22.22 86.51 -21.22"),
                lines(out, "camera").stream().map(l -> l.substring(0, l.indexOf(" yaw"))).collect(Collectors.toList()));
        List<String> player = lines(out, "player");
        assertTrue(player.get(4).endsWith("slot 0"));
        assertTrue(player.get(5).endsWith("slot 8"));
    }

    @Test
    void toggleGivesTheVanillaCameraBack() throws Exception {
        String out = run(JOIN + "tick 1\nkey F8\ntick 1\nkey F8\ntick 60\n");
        List<String> iso = lines(out, "iso"), camera = lines(out, "camera"), cursor = lines(out, "cursor");
        assertTrue(iso.get(1).startsWith("iso enabled=false"));
        assertEquals("camera 2.37 68.62 -1.37 yaw 45.00 pitch 48.60", camera.get(1));
        assertEquals("cursor DISABLED 427.00 240.00", cursor.get(1));
        assertTrue(iso.get(2).startsWith("iso enabled=true"));
        assertEquals(ISO_CAMERA, camera.get(2));
        assertEquals("cursor HIDDEN 427.00 240.00", cursor.get(2));
    }

    @Test
    void viewKeyCyclesIsoAndTheVanillaViews() throws Exception {
        String out = run(JOIN + "tick 1\nkey F5\ntick 1\nkey F5\ntick 1\nkey F5\ntick 1\n");
        assertEquals(List.of("iso enabled=true paused=true viewMode=1 vanillaView=1 autoCamera=false",
                "iso enabled=true paused=true viewMode=2 vanillaView=2 autoCamera=false",
                "iso enabled=true paused=false viewMode=0 vanillaView=0 autoCamera=false"), lines(out, "iso").subList(1, 4));
        assertEquals(List.of("perspective THIRD_PERSON_BACK", "perspective FIRST_PERSON", "perspective THIRD_PERSON_BACK"),
                lines(out, "perspective").subList(1, 4));
        assertEquals("camera 0.50 65.62 0.50 yaw 45.00 pitch 48.60", lines(out, "camera").get(2));
    }

    @Test
    void playerAimsAtWhatIsUnderTheCursor() throws Exception {
        String out = run(JOIN + WALL + "tick 1\nhold bow\nmouse 428 240\ntick 1\nhold none\n"
                + "mob -0.3 64 1.3\nmouse 427 240\ntick 1\nmouse 100 100\ntick 1\n");
        // The wall's cut blocks are skipped: the floor behind the player is the target.
        assertEquals(List.of("target BLOCK -1 63 1", "target BLOCK -1 63 1", "target ENTITY 1", "target MISS"), lines(out, "target"));
        assertEquals(List.of("player 0.50 64.00 0.50 yaw 45.00 pitch 48.60 head 45.00 body 45.00 slot 0",
                "player 0.50 64.00 0.50 yaw -138.19 pitch -0.00 head -138.19 body -138.19 slot 0",
                "player 0.50 64.00 0.50 yaw 45.00 pitch 29.69 head 45.00 body 45.00 slot 0",
                "player 0.50 64.00 0.50 yaw -9.11 pitch -0.00 head -9.11 body -9.11 slot 0"), lines(out, "player"));
    }

    @Test
    void automaticCameraTurnsTowardTheAimAndHoldsTheCursor() throws Exception {
        String out = run(JOIN + "key F9\nmouse 20 240\ntick 1\ntick 1\ntick 60\n");
        List<String> camera = lines(out, "camera"), cursor = lines(out, "cursor");
        assertTrue(camera.get(0).endsWith("yaw 45.00 pitch 35.00"));
        assertTrue(camera.get(2).endsWith("yaw -45.00 pitch 35.00"));
        assertNotEquals("cursor HIDDEN 20.00 240.00", cursor.get(1));
    }

    @Test
    void automaticCameraComparesWrappedAngles() throws Exception {
        // Camera at 405 and -315, both facing 45: a small aim keeps it, one 92.5 to the left turns it by -90.
        String kept = run(JOIN + "key X\n".repeat(8) + "tick 100\nkey F9\nmouse 428 240\ntick 60\n");
        String turned = run(JOIN + "key Z\n".repeat(8) + "tick 100\nkey F9\nmouse 20 240\ntick 100\n");
        assertEquals(List.of("yaw 405.00", "yaw 405.00", "yaw -315.00", "yaw -405.00"), lines(kept + turned, "camera").stream()
                .map(l -> l.substring(l.indexOf("yaw"), l.indexOf(" pitch"))).collect(Collectors.toList()));
    }

    @Test
    void crosshairIsDrawnAtTheCursorOnlyInGame() throws Exception {
        String out = run(JOIN + "tick 1\nscreen open\ntick 1\nscreen close\nkey F8\ntick 1\n");
        assertEquals(List.of("hud 207 119 220 122 FF000000, 212 114 215 127 FF000000, 208 120 219 121 FFFFFFFF, "
                + "213 115 214 126 FFFFFFFF", "hud ", "hud "), out.lines().filter(l -> l.startsWith("hud")).collect(Collectors.toList()));
    }

    @Test
    void cursorIsFreeButCountsAsLockedInGame() throws Exception {
        String out = run(JOIN + "tick 1\nkey mouse.left\ntick 1\nscreen open\ntick 1\nscreen close\ntick 0\nleave\ntick 1\n");
        assertTrue(out.contains("attack BLOCK -1 63 1"));
        assertEquals(List.of("cursor HIDDEN 427.00 240.00", "cursor HIDDEN 427.00 240.00", "cursor NORMAL 427.00 240.00",
                "cursor NORMAL 427.00 240.00", "cursor NORMAL 427.00 240.00"), lines(out, "cursor"));
    }

    @Test
    void roofSwitchesToTheVanillaViewAfterUnbrokenRuns() throws Exception {
        String roof = "fill -2 67 -2 2 67 2 planks\n", open = "fill -2 67 -2 2 67 2 air\n";
        String out = run(JOIN + roof + "tick 5\n" + open + "tick 1\n" + roof + "tick 5\ntick 1\n" + open + "tick 9\ntick 1\n"
                + "block 0 66 0 leaves\nblock 0 67 0 log\nblock 0 68 0 dirt\nblock 0 69 0 sand\nblock 0 70 0 stone\n"
                + "block 0 71 0 gravel\nblock 0 72 0 clay\nblock 0 73 0 short_grass\ntick 10\n");
        assertEquals(List.of("vanillaView=0", "vanillaView=0", "vanillaView=0", "vanillaView=1", "vanillaView=1",
                "vanillaView=0", "vanillaView=0"), lines(out, "iso").stream()
                .map(l -> l.split(" ")[4]).collect(Collectors.toList()));
    }

    @Test
    void wallBetweenCameraAndPlayerIsCutFromTheMesh() throws Exception {
        String hiddenWall = "hidden 3 66 -4, 3 66 -3, 3 66 -2, 3 66 -1, 3 67 -4, 3 67 -3, 3 67 -2, 3 67 -1, "
                + "3 68 -4, 3 68 -3, 3 68 -2, 3 68 -1";
        String out = run(JOIN + WALL + "block 3 66 -2 water\ntick 1\nsodium\nblock 3 66 -2 planks\ntick 1\n"
                + "fill 3 64 -4 3 68 -1 air\ntick 1\n");
        assertEquals(List.of(hiddenWall, hiddenWall, "hidden none"), lines(out, "hidden"));
        assertEquals(List.of("cut floorY=64 minX=-4 minY=66 minZ=-15 maxX=16 maxY=80 maxZ=5",
                "cut floorY=64 minX=-4 minY=66 minZ=-15 maxX=16 maxY=80 maxZ=5", "cut none"), lines(out, "cut"));
    }

    @Test
    void movementFollowsTheCamera() throws Exception {
        String out = run(JOIN + "mouse 100 240\ntick 1\ndown W\ntick 5\nup W\ndown D\ntick 5\ndown W\ntick 5\n"
                + "up W\nup D\ndown LEFT_SHIFT\ndown W\ntick 5\n");
        assertEquals(List.of("player 0.50 64.00 0.50", "player -0.21 64.00 1.21", "player -0.91 64.00 0.50",
                "player -1.91 64.00 0.50", "player -2.13 64.00 0.71"),
                lines(out, "player").stream().map(l -> l.substring(0, l.indexOf(" yaw"))).collect(Collectors.toList()));
        assertTrue(lines(out, "player").get(0).contains("yaw -48.14"));
    }

    @Test
    void attackStillCountsWhenAnotherBindingTakesTheButton() throws Exception {
        Files.writeString(dir.resolve("options.txt"), "key_key.sollero.rotate_left:key.mouse.left\n");
        String out = run(JOIN + "tick 1\nkey mouse.left\ntick 60\nkey F9\ndown mouse.left\nmouse 20 240\ntick 1\n"
                + "up mouse.left\nmouse 21 240\ntick 2\n");
        assertTrue(out.contains("attack BLOCK -1 63 1"));
        List<String> camera = lines(out, "camera");
        assertTrue(camera.get(1).endsWith("yaw 0.00 pitch 35.00"));
        // Held, the attack binding keeps the automatic camera still; released, the camera turns.
        assertTrue(camera.get(2).endsWith("yaw 0.00 pitch 35.00"));
        assertFalse(camera.get(3).endsWith("yaw 0.00 pitch 35.00"));
    }

    @Test
    void conflictReportComesOncePerJoin() throws Exception {
        Files.writeString(dir.resolve("options.txt"), "key_key.sollero.rotate_left:key.mouse.left\n");
        String out = run(JOIN + "tick 60\ntick 1\ntick 100\nleave\ntick 1\njoin 0.5 64 0.5\ntick 61\n");
        String chat = "chat: [SolleRo] o botao do mouse tambem e usado por: Rotate Camera Left "
                + "(se atacar/quebrar falhar, tire esse atalho em Controles)";
        assertEquals(List.of(chat, chat), out.lines().filter(l -> l.startsWith("chat")).collect(Collectors.toList()));
        assertTrue(out.indexOf(chat) > out.indexOf("iso ") && out.indexOf(chat) < out.indexOf("iso ", out.indexOf("iso ") + 1));
    }

    @Test
    void leavingResetsTheSession() throws Exception {
        String out = run(JOIN + WALL + "tick 1\nkey F5\ntick 1\nleave\ntick 1\n");
        assertEquals(List.of("iso enabled=true paused=false viewMode=0 vanillaView=0 autoCamera=false", "cut none", "cursor NORMAL 427.00 240.00"),
                out.lines().skip(out.lines().count() - 9).filter(l -> l.startsWith("iso") || l.startsWith("cut") || l.startsWith("cursor"))
                        .collect(Collectors.toList()));
    }
}
