// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParam (the real one is not served here).
package net.minecraft.world.level.storage.loot.parameters;

/** A typed key for a value a loot roll may use. */
public class LootContextParam<T> {
    private final String name;

    LootContextParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<parameter " + name + ">";
    }
}
