package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_312;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The iso camera owns the cursor: it is never locked while iso is active, it
 * is reported as locked in game, and the wheel zooms instead of scrolling the
 * hotbar (unless Ctrl is held).
 */
@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "lockCursor", at = @At("HEAD"), cancellable = true)
    private void sollero$noLock(CallbackInfo ci) {
        // Cancelled whenever iso is active, not only in game, so the cursor stays free for aiming.
        if (IsoState.active()) ci.cancel();
    }

    @Inject(method = "isCursorLocked", at = @At("HEAD"), cancellable = true)
    private void sollero$locked(CallbackInfoReturnable<Boolean> cir) {
        // Reported as locked only in game, which is narrower than active().
        if (IsoState.inGame()) cir.setReturnValue(true);
    }

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void sollero$scroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // With Ctrl held, the scroll falls through to vanilla.
        if (IsoState.inGame() && !class_437.method_25441()) {
            // Each notch moves 2.5, scrolling up brings the camera closer, and the result is
            // clamped to 6..40. For example, 20 with +1 becomes 17.5.
            IsoState.targetDist = (float)Math.max(6, Math.min(40, IsoState.targetDist - vertical * 2.5));
            ci.cancel(); // don't change the hotbar slot
        }
    }
}
