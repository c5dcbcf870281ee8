// Stand-in for net.minecraft.server.level.ServerLevel (the real one is not served here).
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;

/**
 * The server's copy of a dimension. Block updates are passed to an optional client copy: the
 * block is set there too and its block entity reads the server one's update tag.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    /** The client's view of this level, kept in step by sendBlockUpdated; null without a client. */
    public @Nullable Level clientCopy;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public @Nullable Entity getEntity(@Nullable UUID id) {
        for (Entity entity : getAllEntities()) {
            if (entity.getUUID().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /** Counts the particles; returns how many players could see them. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        particlesShown += count;
        return players().size();
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (clientCopy == null) {
            return;
        }
        clientCopy.setBlock(pos, newState, 0);
        BlockEntity serverEntity = getBlockEntity(pos);
        BlockEntity clientEntity = clientCopy.getBlockEntity(pos);
        if (serverEntity != null && clientEntity != null) {
            // No registry lookup is needed to copy the stand-in's tags.
            clientEntity.loadWithComponents(serverEntity.getUpdateTag(null), null);
        }
    }
}
