// Stand-in for Minecraft's WorldRenderer: marks 16x16x16 sections for a rebuild and rebuilds them, reading
// each block through ChunkRendererRegion and Indigo, or through Sodium's LevelSlice once Sodium is installed.
package net.minecraft;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.TerrainRenderContext;

public class class_761 {
    private final Set<class_2338> dirty = new HashSet<>();
    /** The positions each rebuilt section's mesh holds, keyed by section. */
    private final Map<class_2338, Set<class_2338>> meshes = new HashMap<>();
    public boolean sodium;

    public void method_18146(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1 >> 4; x <= x2 >> 4; x++) {
            for (int y = y1 >> 4; y <= y2 >> 4; y++) {
                for (int z = z1 >> 4; z <= z2 >> 4; z++) {
                    dirty.add(new class_2338(x, y, z));
                }
            }
        }
    }

    private static class_2338 section(class_2338 pos) {
        return new class_2338(pos.x >> 4, pos.y >> 4, pos.z >> 4);
    }

    public void rebuild(class_638 world) {
        for (class_2338 section : dirty) {
            Set<class_2338> mesh = new HashSet<>();
            class_853 region = sodium ? null : new class_853(world);
            LevelSlice slice = sodium ? new LevelSlice(world) : null;
            TerrainRenderContext indigo = sodium ? null : new TerrainRenderContext(mesh);
            for (class_2338 pos : world.blocks.keySet()) {
                if (!section(pos).equals(section)) {
                    continue;
                }
                if (sodium) {
                    if (!slice.getBlockState(pos.x, pos.y, pos.z).method_26215()) {
                        mesh.add(pos);
                    }
                    continue;
                }
                // Fluids are meshed from their fluid state, other blocks through Indigo.
                class_2680 state = region.method_8320(pos);
                if (!state.method_26215() && state.method_26227().method_15769()) {
                    indigo.tessellateBlock(state, pos, null, null);
                }
                if (!region.method_8316(pos).method_15769()) {
                    mesh.add(pos);
                }
            }
            meshes.put(section, mesh);
        }
        dirty.clear();
    }

    /** The world's blocks that the last meshes of their sections left out. */
    public List<class_2338> hidden(class_638 world) {
        return world.blocks.keySet().stream()
                .filter(p -> meshes.containsKey(section(p)) && !meshes.get(section(p)).contains(p))
                .sorted(Comparator.comparingInt(class_2338::method_10263).thenComparingInt(class_2338::method_10264)
                        .thenComparingInt(class_2338::method_10260))
                .collect(Collectors.toList());
    }
}
