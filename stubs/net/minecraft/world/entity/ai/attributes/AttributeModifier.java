// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A change to an attribute value, identified by id so it can be removed again. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {

    /** How a modifier applies. */
    public enum Operation {
        /** Multiplies the running total by (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
