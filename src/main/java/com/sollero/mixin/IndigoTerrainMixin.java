/*
 * Cancels Indigo's terrain tessellation for each block position that IsoState reports as hidden,
 * so that block adds no geometry to the chunk mesh; @Pseudo lets the mixin be skipped when
 * Indigo's class is absent.
 */
package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_1087;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * See-through for Fabric's Indigo renderer: skips tessellating hidden blocks.
 * Pseudo-mixin: if the class is absent, it is skipped silently.
 */
@Pseudo
@Mixin(targets = "net.fabricmc.fabric.impl.client.indigo.renderer.render.TerrainRenderContext", remap = false)
public class IndigoTerrainMixin {

    /**
     * The full descriptor picks the overload taking state, position, model and matrix stack. With
     * require = 0, a mismatch only loses see-through under Indigo instead of failing to load.
     */
    @Inject(method = "tessellateBlock(Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;Lnet/minecraft/class_1087;Lnet/minecraft/class_4587;)V", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void sollero$tess(class_2680 blockState, class_2338 blockPos, class_1087 model,
                             class_4587 matrixStack, CallbackInfo ci) {
        if (IsoState.isHidden(blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260()))
            ci.cancel();
    }
}
