// Stand-in for Indigo's TerrainRenderContext (Fabric API's renderer): records each block it is given into the
// section's mesh.
package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import java.util.Set;

import net.minecraft.class_1087;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;

public class TerrainRenderContext {
    private final Set<class_2338> mesh;

    public TerrainRenderContext(Set<class_2338> mesh) {
        this.mesh = mesh;
    }

    public void tessellateBlock(class_2680 blockState, class_2338 blockPos, class_1087 model, class_4587 matrixStack) {
        mesh.add(blockPos);
    }
}
