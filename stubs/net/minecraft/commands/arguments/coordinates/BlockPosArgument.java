// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument (the real one is not served here).
package net.minecraft.commands.arguments.coordinates;

import java.util.function.DoubleToIntFunction;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Three whole coordinates; {@code ~} or {@code ~N} is relative to the source's position. */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {

    /** Parsed coordinates, turned into a position against a source. */
    @FunctionalInterface
    public interface Coordinates {
        BlockPos getBlockPos(CommandSourceStack source);
    }

    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    /** The position, which must be loaded and inside the build height. */
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
        ServerLevel level = context.getSource().getLevel();
        if (!level.hasChunkAt(pos)) {
            throw new CommandSyntaxException(Component.literal("That position is not loaded"));
        }
        // Only the build height is checked here, while the game also turns away positions beyond
        // its horizontal world limit, with this same message.
        if (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight()) {
            throw new CommandSyntaxException(Component.literal("That position is out of the world"));
        }
        return pos;
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        DoubleToIntFunction x = coordinate(reader);
        nextCoordinate(reader);
        DoubleToIntFunction y = coordinate(reader);
        nextCoordinate(reader);
        DoubleToIntFunction z = coordinate(reader);
        return source -> {
            Vec3 origin = source.getPosition();
            return new BlockPos(x.applyAsInt(origin.x), y.applyAsInt(origin.y), z.applyAsInt(origin.z));
        };
    }

    private static void nextCoordinate(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw new CommandSyntaxException(Component.literal("Incomplete (expected 3 coordinates)"));
        }
        reader.skip();
    }

    /** One coordinate as a function of the source's coordinate on that axis. */
    private static DoubleToIntFunction coordinate(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        boolean relative = word.startsWith("~");
        String number = relative ? word.substring(1) : word;
        int offset;
        try {
            // Offsets must be whole numbers in this stub, so ~0.5 fails, while the game accepts
            // fractional relative offsets; local ^ coordinates are not read either.
            offset = relative && number.isEmpty() ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException(Component.literal(word.isEmpty()
                    ? "Incomplete (expected 3 coordinates)" : "Expected integer, found '" + word + "'"));
        }
        return origin -> relative ? (int) Math.floor(origin) + offset : offset;
    }
}
