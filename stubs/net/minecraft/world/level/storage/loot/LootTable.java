// Stand-in for net.minecraft.world.level.storage.loot.LootTable (the real one is not served here).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A loot table read from its JSON: pools with rolls (a number or {min, max}) and bonus_rolls,
 * weighted entries of type minecraft:item (name, weight, quality) or minecraft:empty, and the
 * minecraft:set_count function. Other entry types roll nothing, other functions are skipped.
 */
public class LootTable {
    /** The table for a missing id; it rolls nothing. */
    public static final LootTable EMPTY = new LootTable(new JsonArray());

    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /** A table from a loot table JSON object. */
    public static LootTable fromJson(JsonObject json) {
        return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> items = new ArrayList<>();
        for (JsonElement poolElement : pools) {
            JsonObject pool = poolElement.getAsJsonObject();
            int rolls = sample(pool.get("rolls"), random);
            if (pool.has("bonus_rolls")) {
                rolls += (int) Math.floor(sample(pool.get("bonus_rolls"), random) * params.getLuck());
            }
            for (int i = 0; i < rolls; i++) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), params.getLuck(), random);
                if (entry != null) {
                    ItemStack stack = roll(entry, random);
                    if (!stack.isEmpty()) {
                        items.add(stack);
                    }
                }
            }
        }
        return items;
    }

    /** A weighted pick, each weight raised by quality times luck; null when nothing has weight. */
    private static JsonObject pick(JsonArray entries, float luck, RandomSource random) {
        if (entries == null) {
            return null;
        }
        List<JsonObject> candidates = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
            int quality = entry.has("quality") ? entry.get("quality").getAsInt() : 0;
            int effective = Math.max(0, (int) Math.floor(weight + quality * luck));
            if (effective > 0) {
                candidates.add(entry);
                weights.add(effective);
                total += effective;
            }
        }
        if (total == 0) {
            return null;
        }
        int choice = random.nextInt(total);
        for (int i = 0; i < candidates.size(); i++) {
            choice -= weights.get(i);
            if (choice < 0) {
                return candidates.get(i);
            }
        }
        return null;
    }

    private static ItemStack roll(JsonObject entry, RandomSource random) {
        String type = entry.has("type") ? entry.get("type").getAsString() : "minecraft:item";
        ResourceLocation id = entry.has("name") ? ResourceLocation.tryParse(entry.get("name").getAsString()) : null;
        if (!"minecraft:item".equals(type) || id == null) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) {
            return ItemStack.EMPTY;
        }
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement element : entry.getAsJsonArray("functions")) {
                JsonObject function = element.getAsJsonObject();
                if ("minecraft:set_count".equals(function.get("function").getAsString())) {
                    count = sample(function.get("count"), random);
                }
            }
        }
        return count > 0 ? new ItemStack(item, count) : ItemStack.EMPTY;
    }

    /** A whole number from a constant, {"value": n} or a uniform {"min": a, "max": b} (both inclusive). */
    private static int sample(JsonElement provider, RandomSource random) {
        if (provider == null) {
            return 1;
        }
        if (provider.isJsonPrimitive()) {
            return (int) Math.floor(provider.getAsFloat());
        }
        JsonObject object = provider.getAsJsonObject();
        if (object.has("value")) {
            return (int) Math.floor(object.get("value").getAsFloat());
        }
        int min = (int) Math.floor(object.get("min").getAsFloat());
        int max = (int) Math.floor(object.get("max").getAsFloat());
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}
