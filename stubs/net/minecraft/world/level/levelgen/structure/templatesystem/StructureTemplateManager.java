// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager (the real one is not served here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Loads structure templates from {@code data/<namespace>/structure/<path>.nbt} on the classpath
 * (gzipped NBT with size, palette and blocks) and keeps them. Palette entries naming an unknown
 * block are left out.
 */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    /** The template, or empty when no such file exists. */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        return templates.computeIfAbsent(id, StructureTemplateManager::load);
    }

    private static Optional<StructureTemplate> load(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        try (InputStream raw = StructureTemplateManager.class.getClassLoader().getResourceAsStream(file)) {
            if (raw == null) {
                return Optional.empty();
            }
            DataInputStream in = new DataInputStream(new GZIPInputStream(raw));
            if (in.readByte() != 10) {
                throw new IOException("Root of " + file + " is not a compound");
            }
            in.readUTF();
            return Optional.of(read(asMap(readPayload(in, 10))));
        } catch (IOException e) {
            // A file that cannot be read throws here, while the game logs the error and returns an
            // empty Optional; because computeIfAbsent stores nothing when its function throws, the
            // next get for this id reads the file again.
            throw new UncheckedIOException("Cannot read structure " + file, e);
        }
    }

    private static StructureTemplate read(Map<String, Object> root) {
        List<Object> size = asList(root.get("size"));
        List<BlockState> palette = new ArrayList<>();
        for (Object entry : asList(root.get("palette"))) {
            palette.add(paletteState(asMap(entry)));
        }
        List<StructureTemplate.PlacedBlock> blocks = new ArrayList<>();
        for (Object entry : asList(root.get("blocks"))) {
            Map<String, Object> block = asMap(entry);
            List<Object> pos = asList(block.get("pos"));
            BlockState state = palette.get(((Number) block.get("state")).intValue());
            if (state != null) {
                blocks.add(new StructureTemplate.PlacedBlock(new BlockPos(intAt(pos, 0), intAt(pos, 1), intAt(pos, 2)), state));
            }
        }
        return new StructureTemplate(new Vec3i(intAt(size, 0), intAt(size, 1), intAt(size, 2)), blocks);
    }

    /** The state a palette entry names, or null for an unknown block. */
    private static BlockState paletteState(Map<String, Object> entry) {
        ResourceLocation name = ResourceLocation.tryParse(String.valueOf(entry.get("Name")));
        Block block = name == null ? null : BuiltInRegistries.BLOCK.getOptional(name).orElse(null);
        if (block == null) {
            // An unknown block name gives null here, and the template then leaves that block out,
            // whereas the game reads such a palette entry as air.
            return null;
        }
        BlockState state = block.defaultBlockState();
        for (Map.Entry<String, Object> property : asMap(entry.get("Properties")).entrySet()) {
            // Only true/false properties exist in this stub, so a property the block does not
            // declare is skipped, including integer or named-value properties the game would
            // apply.
            BooleanProperty known = block.getStateDefinition().getProperty(property.getKey());
            if (known != null) {
                state = state.setValue(known, Boolean.parseBoolean(String.valueOf(property.getValue())));
            }
        }
        return state;
    }

    private static int intAt(List<Object> list, int index) {
        return list.size() > index ? ((Number) list.get(index)).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map<?, ?> map ? (Map<String, Object>) map : Map.of();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        return value instanceof List<?> list ? (List<Object>) list : List.of();
    }

    /** Reads one NBT payload of the given tag type into plain Java values. */
    private static Object readPayload(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int length = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    list.add(readPayload(in, elementType));
                }
                return list;
            }
            case 10: {
                Map<String, Object> map = new LinkedHashMap<>();
                for (int child = in.readByte(); child != 0; child = in.readByte()) {
                    String key = in.readUTF();
                    map.put(key, readPayload(in, child));
                }
                return map;
            }
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return ints;
            }
            case 12: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return longs;
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
