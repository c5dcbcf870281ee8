// Stand-in for net.minecraft.server.ReloadableServerRegistries (the real one is not served here).
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

/** Data-driven registries the server reads from the classpath. */
public class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    /** Loot tables, read from {@code data/<namespace>/loot_table/<path>.json} and kept. */
    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

        /** The table, or LootTable.EMPTY when no such file exists. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.computeIfAbsent(key.location(), Holder::load);
        }

        private static LootTable load(ResourceLocation id) {
            String file = "data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json";
            try (InputStream in = Holder.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) {
                    return LootTable.EMPTY;
                }
                return LootTable.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read loot table " + file, e);
            }
        }
    }
}
