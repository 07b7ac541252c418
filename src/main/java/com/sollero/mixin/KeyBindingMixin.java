package com.sollero.mixin;

import com.sollero.IsoState;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes sure attack and use presses are counted: the press counters are
 * snapshotted at the HEAD of onKeyPressed, and at TAIL, if the key matches the
 * binding's bound key but its counter did not move, it is moved by one.
 * The held state of both bindings is also set from setKeyPressed.
 */
@Mixin(class_304.class)
public class KeyBindingMixin {

    /**
     * Runs for every key, not only attack and use.
     */
    @Inject(method = "onKeyPressed", at = @At("HEAD"))
    private static void sollero$pre(class_3675.class_306 key, CallbackInfo ci) {
        class_310 c = class_310.method_1551();
        // Before options and bindings exist, nothing is recorded; the TAIL check bails the same
        // way.
        if (c == null || c.field_1690 == null || c.field_1690.field_1886 == null || c.field_1690.field_1904 == null) return;
        // Kept in shared statics, so each HEAD snapshot pairs with the TAIL of the same call.
        IsoState.atkBefore = ((KeyBindingAccessor) c.field_1690.field_1886).sollero$getTimes();
        IsoState.useBefore = ((KeyBindingAccessor) c.field_1690.field_1904).sollero$getTimes();
    }

    @Inject(method = "onKeyPressed", at = @At("TAIL"))
    private static void sollero$post(class_3675.class_306 key, CallbackInfo ci) {
        class_310 c = class_310.method_1551();
        if (c == null || c.field_1690 == null || c.field_1690.field_1886 == null || c.field_1690.field_1904 == null) return;
        class_304 atk = c.field_1690.field_1886, use = c.field_1690.field_1904;
        KeyBindingAccessor atkA = (KeyBindingAccessor) atk, useA = (KeyBindingAccessor) use;
        // Adds a press only when vanilla did not count one, so a press is never counted twice.
        if (atk.method_1428().equals(key.method_1441())
                && atkA.sollero$getTimes() == IsoState.atkBefore) {
            // Set from the snapshot rather than incremented, so the counter ends exactly one above
            // it.
            atkA.sollero$setTimes(IsoState.atkBefore + 1);
        }
        if (use.method_1428().equals(key.method_1441())
                && useA.sollero$getTimes() == IsoState.useBefore) {
            useA.sollero$setTimes(IsoState.useBefore + 1);
        }
    }

    /** Mirrors the held state onto the attack and use bindings bound to this key. */
    @Inject(method = "setKeyPressed", at = @At("TAIL"))
    private static void sollero$held(class_3675.class_306 key, boolean pressed, CallbackInfo ci) {
        class_310 c = class_310.method_1551();
        if (c == null || c.field_1690 == null || c.field_1690.field_1886 == null || c.field_1690.field_1904 == null) return;
        // Each binding is checked on its own, so a key bound to both sets both.
        if (c.field_1690.field_1886.method_1428().equals(key.method_1441()))
            c.field_1690.field_1886.method_23481(pressed);
        if (c.field_1690.field_1904.method_1428().equals(key.method_1441()))
            c.field_1690.field_1904.method_23481(pressed);
    }
}
