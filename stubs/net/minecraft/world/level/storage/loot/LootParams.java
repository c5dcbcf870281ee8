// Stand-in for net.minecraft.world.level.storage.loot.LootParams (the real one is not served here).
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** The level and luck of one loot roll; the stand-in's tables read no other parameter. */
public class LootParams {
    private final ServerLevel level;
    private final float luck;

    private LootParams(ServerLevel level, float luck) {
        this.level = level;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public float getLuck() {
        return luck;
    }

    /** Builds params. */
    public static class Builder {
        private final ServerLevel level;
        /** The parameters given; only their presence is checked. */
        private final Set<LootContextParam<?>> params = new HashSet<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.add(param);
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /** The params; throws when one the set requires is missing. */
        public LootParams create(LootContextParamSet set) {
            for (LootContextParam<?> required : set.getRequired()) {
                if (!params.contains(required)) {
                    throw new IllegalArgumentException("Missing required loot parameter " + required);
                }
            }
            return new LootParams(level, luck);
        }
    }
}
