package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_853;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * See-through: the chunk mesher reads blocks through the chunk renderer
 * region. Hidden positions read as air, empty fluid and no block entity, so
 * they are left out of the terrain mesh.
 */
@Mixin(class_853.class)
public class ChunkRendererRegionMixin {

    // require = 0: a missing target only disables see-through
    @Inject(method = "getBlockState", at = @At("HEAD"), cancellable = true, require = 0)
    private void sollero$state(class_2338 pos, CallbackInfoReturnable<class_2680> cir) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        // & 7 is also 0 for negative multiples of 8 (-8 & 7 = 0), so one position in 512 is
        // counted.
        if ((x & 7) == 0 && (y & 7) == 0 && (z & 7) == 0) IsoState.regionCalls++; // sampled call counter
        if (IsoState.isHidden(x, y, z)) {
            // Ignores y, so every height of one column in 64 is counted; not a like-for-like ratio
            // with regionCalls.
            if ((x & 7) == 0 && (z & 7) == 0) IsoState.hideCalls++;
            // Returns before the region is consulted, so the real state is never read.
            cir.setReturnValue(class_2246.field_10124.method_9564());
        }
    }

    /**
     * Without this, fluid in a hidden cell would still be read and meshed.
     */
    @Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true, require = 0)
    private void sollero$fluid(class_2338 pos, CallbackInfoReturnable<class_3610> cir) {
        if (IsoState.isHidden(pos.method_10263(), pos.method_10264(), pos.method_10260()))
            cir.setReturnValue(class_3612.field_15906.method_15785());
    }

    /** Hidden positions report no block entity. */
    @Inject(method = "getBlockEntity", at = @At("HEAD"), cancellable = true, require = 0)
    private void sollero$be(class_2338 pos, CallbackInfoReturnable<class_2586> cir) {
        // Null makes the hidden cell carry no block entity for the mesher.
        if (IsoState.isHidden(pos.method_10263(), pos.method_10264(), pos.method_10260()))
            cir.setReturnValue(null);
    }
}
