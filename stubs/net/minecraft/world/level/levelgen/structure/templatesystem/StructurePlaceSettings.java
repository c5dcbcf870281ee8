// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings (the real one is not served here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

/**
 * How a template is placed: which processors filter its blocks, and whether its entities are
 * skipped (the stand-in's templates carry blocks only, so no entity is ever placed).
 */
public class StructurePlaceSettings {
    private final List<BlockIgnoreProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
        return this;
    }

    public StructurePlaceSettings addProcessor(BlockIgnoreProcessor processor) {
        processors.add(processor);
        return this;
    }

    List<BlockIgnoreProcessor> processors() {
        return processors;
    }
}
