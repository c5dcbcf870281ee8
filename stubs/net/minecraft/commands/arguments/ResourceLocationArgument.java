// Stand-in for net.minecraft.commands.arguments.ResourceLocationArgument (the real one is not served here).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** An id such as {@code minecraft:wither} (namespace minecraft when left out). */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        ResourceLocation id = word.isEmpty() ? null : ResourceLocation.tryParse(word);
        if (id == null) {
            throw new CommandSyntaxException(Component.literal("Invalid ID '" + word + "'"));
        }
        return id;
    }
}
