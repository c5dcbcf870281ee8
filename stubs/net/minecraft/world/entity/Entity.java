// Stand-in for net.minecraft.world.entity.Entity (the real one is not served here).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Anything that lives in a level at a position: mobs, players, bolts, dropped items. */
public class Entity {
    /** Current position. */
    public double x, y, z;
    /** Position at the start of the current tick. */
    public double xo, yo, zo;
    public Level level;
    /** Set once the entity has left the level for good. */
    public boolean removed;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** The server of a server-side entity, else null. */
    public @Nullable MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** Data that mods keep on the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Component getDisplayName() {
        return type.getDescription();
    }

    public boolean isAlive() {
        return !removed;
    }

    /** Advances one tick; the position before it is kept in xo/yo/zo. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** Places the entity, also as its previous position, as for a fresh spawn. */
    public void moveTo(double x, double y, double z) {
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public BlockPos blockPosition() {
        return new BlockPos(getBlockX(), getBlockY(), getBlockZ());
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }
}
