// Stand-in for net.minecraft.world.damagesource.DamageSource (the real one is not served here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** What hurt an entity: the entity that caused it, when there is one. Kinds of damage are not told apart. */
public class DamageSource {
    private final @Nullable Entity entity;

    public DamageSource(@Nullable Entity entity) {
        this.entity = entity;
    }

    /** The entity responsible, such as the attacking player; null for environmental damage. */
    public @Nullable Entity getEntity() {
        return entity;
    }
}
