package com.sollero.mixin;

import net.minecraft.class_304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Open the keybinding press counter the attack/use fix needs to nudge. */
@Mixin(class_304.class)
public interface KeyBindingAccessor {
    /**
     * Both accessors address the same field by its name.
     */
    @Accessor("timesPressed") int sollero$getTimes();
    @Accessor("timesPressed") void sollero$setTimes(int value);
}
