// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (the real one is not served here).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** The kinds of loot roll the stand-in knows. */
public class LootContextParamSets {
    /** A container's loot: needs the origin. */
    public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN));
    /** A killed entity's loot: needs the entity, origin and damage source. */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE));

    private LootContextParamSets() {
    }
}
