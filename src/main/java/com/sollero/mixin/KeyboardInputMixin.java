package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_310;
import net.minecraft.class_743;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Remap the movement keys onto the character in iso: forward moves where the
 * camera looks, not where the body faces, and the strafe axes do not change
 * meaning when the body turns. Sprint, sneak and jump are left untouched -
 * only the forward and sideways movement is rewritten.
 */
@Mixin(class_743.class)
public abstract class KeyboardInputMixin extends class_744 {

    /**
     * Runs at TAIL so vanilla's values are computed first and then overwritten.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void sollero$move(boolean slowDown, float slowDownFactor, CallbackInfo ci) {
        if (!IsoState.inGame()) return;
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;

        // Each is -1, 0 or 1; opposite keys held together cancel.
        float fwd = (this.field_3910 ? 1f : 0f) - (this.field_3909 ? 1f : 0f);
        float str = (this.field_3906 ? 1f : 0f) - (this.field_3908 ? 1f : 0f);
        // With no movement keys held, vanilla's values are left as they are.
        if (fwd == 0f && str == 0f) return;

        // intended world direction from the camera yaw (screen-fixed: turning
        // does not rotate it)
        double cy = Math.toRadians(IsoState.yaw);
        // At yaw 0, forward gives (0, +1) in x/z and str = 1 gives (-1, 0).
        double dx = fwd * -Math.sin(cy) + str * -Math.cos(cy);
        double dz = fwd * Math.cos(cy) + str * -Math.sin(cy);
        double len = Math.sqrt(dx * dx + dz * dz);
        // Length here is 1 or √2 (diagonal), so normalizing keeps diagonals from being faster.
        if (len < 1.0e-6) return;
        dx /= len;
        dz /= len;

        // project onto the body: forward = along yaw, strafe = 90 deg off it
        double py = Math.toRadians(player.method_36454());
        // When the body yaw equals the camera yaw, fwd 1 gives forward 1 and strafing 0.
        float forward = (float) (dx * -Math.sin(py) + dz * Math.cos(py));
        float strafing = (float) (dx * Math.cos(py) + dz * Math.sin(py));

        // reapply the slowdown factor (sneak/use) to the remapped input
        if (slowDown) {
            // Applied after normalizing, so a factor of 0.3 caps the magnitude at 0.3.
            forward *= slowDownFactor;
            strafing *= slowDownFactor;
        }
        this.field_3905 = forward;
        this.field_3907 = strafing;
    }
}
