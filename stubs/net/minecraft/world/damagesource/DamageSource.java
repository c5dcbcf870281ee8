// Stand-in for net.minecraft.world.damagesource.DamageSource (the real one is not served here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** What hurt an entity: a kind of damage and, when there is one, the entity that caused it. */
public class DamageSource {
    private final String msgId;
    private final @Nullable Entity entity;

    public DamageSource(String msgId, @Nullable Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    /** The entity responsible, such as the attacking player; null for environmental damage. */
    public @Nullable Entity getEntity() {
        return entity;
    }

}
