package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_2246;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * See-through for Sodium: its mesher reads blocks from its own level slice,
 * so hidden positions are turned into air there as well.
 * Pseudo-mixin: targets that are absent are skipped silently.
 */
@Pseudo
@Mixin(targets = {
        "net.caffeinemc.mods.sodium.client.world.LevelSlice",
        "net.caffeinemc.mods.sodium.client.world.WorldSlice",
        "me.jellysquid.mods.sodium.client.world.WorldSlice"
}, remap = false)
public class SodiumWorldSliceMixin {

    // Three class names are listed; absent ones are skipped, and require = 0 tolerates a missing
    // method.
    @Inject(method = "getBlockState(III)Lnet/minecraft/class_2680;", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void sollero$state(int x, int y, int z, CallbackInfoReturnable<class_2680> cir) {
        // Same sampling as the vanilla region, so both mesher paths feed the shared counters
        // alike.
        if ((x & 7) == 0 && (y & 7) == 0 && (z & 7) == 0) IsoState.regionCalls++; // sampled call counter
        if (IsoState.isHidden(x, y, z)) {
            if ((x & 7) == 0 && (z & 7) == 0) IsoState.hideCalls++;
            // Only block state is overridden here; fluid and block entity reads are left as they
            // are.
            cir.setReturnValue(class_2246.field_10124.method_9564());
        }
    }
}
