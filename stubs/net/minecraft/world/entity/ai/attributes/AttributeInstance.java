// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** One attribute of one entity: a base value plus modifiers. */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** Adds a modifier; one with the same id must not already be applied. */
    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    /**
     * The base value multiplied by (1 + amount) for each modifier (all are ADD_MULTIPLIED_TOTAL),
     * clamped to the attribute range.
     */
    public double getValue() {
        double total = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            total *= 1.0 + m.amount();
        }
        return attribute.value().sanitizeValue(total);
    }
}
