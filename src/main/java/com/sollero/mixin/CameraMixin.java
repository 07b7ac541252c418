/*
 * After the camera's own update, when iso mode is active and the camera follows the local player,
 * orbits the camera around the player. It smooths the iso state, turns the camera to the iso yaw
 * and pitch, backs it off by the iso distance and copies the result into IsoState. IsoAim.update
 * comes last, so it receives the camera in its final pose.
 */
package com.sollero.mixin;

import com.sollero.IsoAim;
import com.sollero.IsoState;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the vanilla camera update, orbit the camera around the player at the
 * iso view angle and distance.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow protected abstract void method_19325(float yaw, float pitch);
    @Shadow protected abstract void method_19327(double x, double y, double z);

    @Inject(method = "update", at = @At("TAIL"))
    private void sollero$update(class_1922 area, class_1297 focusedEntity, boolean thirdPerson,
                               boolean inverseView, float tickDelta, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (!IsoState.active() || focusedEntity != mc.field_1724) return;

        IsoState.smooth();

        // Blends the last-tick and current positions by tickDelta, so the orbit centre moves
        // smoothly between ticks. The centre sits one block above the feet.
        double px = class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317());
        double py = class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + 1.0;
        double pz = class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321());

        double ry = Math.toRadians(IsoState.yaw), rp = Math.toRadians(IsoState.pitch);
        // Unit view direction from yaw and pitch in degrees. For example, yaw 0 and pitch 90 give
        // (0, -1, 0), so the camera ends d blocks straight above the centre.
        double fx = -Math.sin(ry) * Math.cos(rp);
        double fy = -Math.sin(rp);
        double fz = Math.cos(ry) * Math.cos(rp);

        double d = IsoState.dist;
        // back the camera off along the view direction
        method_19325(IsoState.yaw, IsoState.pitch);
        method_19327(px - fx * d, py - fy * d, pz - fz * d);
        IsoState.camX = px - fx * d;
        IsoState.camY = py - fy * d;
        IsoState.camZ = pz - fz * d;
        // Set only after all three coordinates are written.
        IsoState.camReady = true;

        IsoAim.update(mc, (class_4184) (Object) this);

    }
}
