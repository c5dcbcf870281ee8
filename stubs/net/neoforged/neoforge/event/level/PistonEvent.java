// Stand-in for net.neoforged.neoforge.event.level.PistonEvent (the real one is not served here).
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** A piston moving blocks. */
public class PistonEvent extends Event {
    private final Level level;
    private final PistonStructureResolver structureHelper;

    protected PistonEvent(Level level, PistonStructureResolver structureHelper) {
        this.level = level;
        this.structureHelper = structureHelper;
    }

    public Level getLevel() {
        return level;
    }

    /** The resolver for the blocks the piston would move, or null. */
    public PistonStructureResolver getStructureHelper() {
        return structureHelper;
    }

    /** Before a piston moves; cancelling stops the move. */
    public static class Pre extends PistonEvent implements ICancellableEvent {
        public Pre(Level level, PistonStructureResolver structureHelper) {
            super(level, structureHelper);
        }
    }
}
