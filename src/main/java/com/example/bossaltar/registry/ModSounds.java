/*
 * Registers four ritual sound events in the bossaltar namespace, each through the shared helper so
 * registry name and sound location always agree.
 */
package com.example.bossaltar.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "bossaltar");

    public static final DeferredHolder<SoundEvent, SoundEvent> RITUAL_HUM = register("ritual_hum");
    public static final DeferredHolder<SoundEvent, SoundEvent> COUNTDOWN_TICK = register("countdown_tick");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHOCKWAVE = register("shockwave");
    public static final DeferredHolder<SoundEvent, SoundEvent> VICTORY_STING = register("victory_sting");

    private ModSounds() {
    }

    /**
     * The registry name and the event's own location use the same path; a variable-range event's
     * hearing distance scales with playback volume.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("bossaltar", path);
        return SOUND_EVENTS.register(path, () -> SoundEvent.createVariableRangeEvent(id));
    }
}
