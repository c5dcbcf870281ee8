// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

/** The base attribute values of each living entity type. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Holder<Attribute>, Double>> SUPPLIERS = Map.of(
            EntityType.PLAYER, Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 1.0),
            EntityType.WITHER, Map.of(Attributes.MAX_HEALTH, 300.0),
            EntityType.WARDEN, Map.of(Attributes.MAX_HEALTH, 500.0, Attributes.ATTACK_DAMAGE, 30.0),
            EntityType.ZOMBIE, Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 3.0),
            EntityType.GIANT, Map.of(Attributes.MAX_HEALTH, 100.0, Attributes.ATTACK_DAMAGE, 50.0),
            EntityType.ARMOR_STAND, Map.of(Attributes.MAX_HEALTH, 20.0));

    private DefaultAttributes() {
    }

    /** Whether the type has base attributes, i.e. is a living entity type. */
    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** The type's base values; empty for a type without attributes. */
    public static Map<Holder<Attribute>, Double> getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, Map.of());
    }
}
