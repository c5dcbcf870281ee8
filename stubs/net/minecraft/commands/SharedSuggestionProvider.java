// Stand-in for net.minecraft.commands.SharedSuggestionProvider (the real one is not served here).
package net.minecraft.commands;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.resources.ResourceLocation;

/** Something commands can be suggested to. */
public interface SharedSuggestionProvider {
    /** Suggests the ids whose text starts with what was typed. */
    static CompletableFuture<List<String>> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        for (ResourceLocation id : ids) {
            if (id.toString().startsWith(builder.getRemaining())) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
