/*
 * Runs a boss-summoning altar: server ticks drive a fixed-length ritual that ends by summoning a
 * boss from a weighted pool, and an optional countdown starts rituals on its own. The client keeps
 * its own copy of the ritual, afterglow and countdown counters and feeds them to a visual listener
 * between block updates. The pool either mirrors a server-wide shared list or stays local to the
 * altar, and a remembered sync mode lets the altar swap between the two when the config changes.
 * State is saved to NBT, and most changes are pushed to clients by a block update carrying the
 * same data.
 */
package com.example.bossaltar.block;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.registry.ModBlockEntities;
import com.example.bossaltar.ritual.ArenaHazards;
import com.example.bossaltar.ritual.ArenaLockManager;
import com.example.bossaltar.ritual.BossStats;
import com.example.bossaltar.ritual.BossSummoner;
import com.example.bossaltar.ritual.RitualClientBridge;
import com.example.bossaltar.ritual.RitualEffects;
import com.example.bossaltar.ritual.RitualStyle;
import com.example.bossaltar.ritual.SharedPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Holds all per-altar state. The server ticks it through serverTick and the client mirrors it
 * through clientTick, using the data that loadAdditional reads from each update.
 */
public class BossAltarBlockEntity extends BlockEntity {
    /**
     * Ritual length in ticks. tickRitual turns this into an elapsed count that runs from 1 on the
     * first ritual tick to 100 on the last.
     */
    public static final int RITUAL_TICKS = 100;
    /**
     * Set when a ritual completes. It counts down on both sides and ends the client's climax hold
     * when it arrives in an update.
     */
    public static final int AFTERGLOW_TICKS = 60;
    /**
     * NBT keys. The arena seal keys appear as literal strings in loadAdditional and getUpdateTag
     * instead of as constants here.
     */
    private static final String POOL_TAG = "BossPool";
    private static final String AUTO_TICKS_TAG = "TicksUntilSummon";
    private static final String CONFIGURED_INTERVAL_TAG = "ConfiguredInterval";
    private static final String INTERVAL_OVERRIDE_TAG = "IntervalOverride";
    private static final String WEIGHTS_TAG = "BossWeights";
    private static final String SELECTED_ENTITY_TAG = "SelectedEntity";
    private static final String SUMMON_COOLDOWN_TAG = "SummonCooldown";
    private static final String RITUAL_TICKS_TAG = "RitualTicksLeft";
    private static final String AFTERGLOW_TAG = "Afterglow";
    private static final String HEALTH_TAG = "HealthPercent";
    private static final String DAMAGE_TAG = "DamagePercent";
    private static final String AUTO_ENABLED_TAG = "AutoEnabled";
    private static final String AUTO_ACTIVE_TAG = "AutoActive";
    private static final String LAST_BOSS_TAG = "LastBoss";
    private static final String INITIALISED_TAG = "Initialised";
    private static final String SHARED_POOL_REVISION_TAG = "SharedPoolRevision";
    private static final String DIFFICULTY_TIER_TAG = "DifficultyTier";
    private static final String LOCAL_POOL_TAG = "LocalBossPool";
    private static final String LOCAL_POOL_INITIALISED_TAG = "LocalPoolInitialised";
    private static final String POOL_SYNC_MODE_TAG = "PoolSyncMode";
    private static final String RITUAL_STYLE_TAG = "RitualStyle";

    /**
     * The list that rituals pick from. Every add path skips duplicates, and list order is kept and
     * compared by syncSharedPool.
     */
    private final List<ResourceLocation> pool = new ArrayList<>();
    /**
     * Per-altar copy of the pool. It is restored into pool when shared syncing is turned off.
     */
    private final List<ResourceLocation> localPool = new ArrayList<>();
    /**
     * Holds only weights from 2 to 1000. An id with no entry has weight 1 through getWeight.
     */
    private final Map<ResourceLocation, Integer> weights = new HashMap<>();

    /**
     * A value of -1 means no countdown is running. tickAutomatic then restarts it from the
     * effective interval.
     */
    private int ticksUntilSummon = -1;
    /**
     * The interval the current countdown was started with. If it differs from the effective
     * interval, tickAutomatic restarts the countdown.
     */
    private int configuredInterval = -1;
    /**
     * A value of 0 means no override, so the config interval applies.
     */
    private int intervalOverride;
    /**
     * Set after each completed ritual. In this class it only drives the COOLING_DOWN block
     * property and the getter.
     */
    private int summonCooldown;
    /**
     * Remaining ritual ticks. Any value above zero means a ritual is running and the automatic
     * countdown is paused.
     */
    private int ritualTicks;
    private int afterglow;
    private int healthPercent = 100;
    private int damagePercent = 100;
    private boolean autoEnabled = true;
    private boolean autoActive;
    /**
     * Seal flag and bounds. The bounds are copied from config when the seal turns on and kept when
     * it turns off.
     */
    private boolean arenaSealActive;
    private int arenaSealRadius = 15;
    private int arenaSealMinY = -6;
    private int arenaSealMaxY = 10;
    /**
     * Marks the one-time setup of default stats and the default pool in serverTick.
     */
    private boolean initialised;
    private boolean localPoolInitialised;
    /**
     * The sync mode seen on the last check. A mismatch with the config makes syncSharedPool swap
     * the pool.
     */
    private boolean lastPoolSyncMode = true;
    /**
     * Client-only counter. It gives a 12-tick window between the local end of a ritual and the
     * server update that brings the afterglow.
     */
    private int climaxHold;
    /**
     * The shared pool revision last copied into pool. A value of -1 forces the next tick to read
     * the shared pool again.
     */
    private int sharedPoolRevision = -1;
    private DifficultyTier difficultyTier = DifficultyTier.NORMAL;
    private RitualStyle ritualStyle = RitualStyle.ARCANE;
    /**
     * The id returned by ArenaLockManager.begin and passed to the summon. It is not saved, so it
     * is null after a reload.
     */
    @Nullable private UUID activeRitualId;
    @Nullable private ResourceLocation selectedEntity;
    @Nullable private UUID lastBoss;

    public BossAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOSS_ALTAR.get(), pos, state);
    }

    /**
     * Ticker entry point. It splits work by side because the level type tells server from client.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, BossAltarBlockEntity altar) {
        if (level instanceof ServerLevel server) altar.serverTick(server);
        else altar.clientTick();
    }

    /**
     * Counts down locally so effects stay smooth between server updates. The listener gets the
     * values from before this tick's decrement.
     */
    private void clientTick() {
        if ((this.ritualTicks > 0 || this.afterglow > 0 || this.arenaSealActive) && RitualClientBridge.listener != null) {
            RitualClientBridge.listener.onAltarTick(this.worldPosition, this.ritualTicks, this.afterglow,
                    this.ritualStyle, this.arenaSealActive, this.arenaSealRadius, this.arenaSealMinY, this.arenaSealMaxY);
        }
        if (this.ritualTicks > 0) {
            this.ritualTicks--;
            // When the local ritual hits zero and no afterglow has arrived yet, the hold starts.
            // For example, ritualTicks going from 1 to 0 sets the hold to 12, and the line below
            // lowers it to 11 in the same tick.
            if (this.ritualTicks == 0 && this.afterglow == 0) this.climaxHold = 12;
        }
        else if (this.afterglow > 0) this.afterglow--;
        if (this.climaxHold > 0) this.climaxHold--;
        if (this.summonCooldown > 0) this.summonCooldown--;
        // Matches the server, which only advances the countdown in tickAutomatic when no ritual is
        // running.
        if (this.autoActive && this.ritualTicks == 0 && this.ticksUntilSummon > 0) this.ticksUntilSummon--;
    }

    private void serverTick(ServerLevel level) {
        // The pool is synced before the one-time setup so that setup sees the shared or restored
        // pool rather than a stale one.
        syncSharedPool(level);
        discoverPlayers(level);
        if (!this.initialised) {
            this.initialised = true;
            // Config defaults replace the stats only if both are still at 100. An altar loaded
            // with health 100 and damage 150 keeps its values.
            if (this.healthPercent == 100 && this.damagePercent == 100) {
                this.healthPercent = ModConfig.DEFAULT_HEALTH_PERCENT.get();
                this.damagePercent = ModConfig.DEFAULT_DAMAGE_PERCENT.get();
            }
            if (this.pool.isEmpty()) {
                boolean addedDefaults = false;
                // Skips unparsable ids, duplicates and ids that BossSummoner.resolve rejects, and
                // stops adding once MAX_POOL_SIZE is reached.
                for (String raw : ModConfig.DEFAULT_POOL.get()) {
                    ResourceLocation id = ResourceLocation.tryParse(raw);
                    if (id != null && !this.pool.contains(id)
                            && this.pool.size() < ModConfig.MAX_POOL_SIZE.get()
                            && BossSummoner.resolve(id) != null) {
                        this.pool.add(id);
                        addedDefaults = true;
                    }
                }
                if (!this.pool.isEmpty()) syncToClients();
                // In local mode the defaults are also stored as the local pool, so a later switch
                // back to local mode restores them.
                if (addedDefaults && !ModConfig.SYNC_POOLS.get()) {
                    this.localPool.clear();
                    this.localPool.addAll(this.pool);
                }
            }
            setChanged();
        }

        // These counters run every server tick, including during a ritual.
        if (this.summonCooldown > 0) this.summonCooldown--;
        if (this.afterglow > 0) this.afterglow--;
        // Refreshed before branching so the block state matches the counters on every tick.
        refreshVisualState(level);

        // While a ritual runs, the automatic countdown is skipped entirely.
        if (this.ritualTicks > 0) { tickRitual(level); return; }
        tickAutomatic(level);
    }

    /**
     * Decrements first, so elapsed is 1 on the first tick. On the last tick ritualTicks is 0 and
     * elapsed is 100, and the ritual completes in that same tick.
     */
    private void tickRitual(ServerLevel level) {
        this.ritualTicks--;
        int elapsed = RITUAL_TICKS - this.ritualTicks;
        RitualEffects.tick(level, this.worldPosition, elapsed, this.ritualStyle);
        ArenaHazards.tick(level, this.worldPosition, elapsed, this.difficultyTier);
        if (this.ritualTicks <= 0) completeRitual(level);
    }

    private void tickAutomatic(ServerLevel level) {
        int interval = getEffectiveInterval();
        // Automatic summoning needs the global config flag, this altar's flag and a positive
        // interval. A change in the result is synced at once so the client's countdown starts or
        // stops with it.
        boolean active = ModConfig.AUTO_SUMMON_ENABLED.get() && this.autoEnabled && interval > 0;
        if (active != this.autoActive) {
            this.autoActive = active;
            setChanged();
            syncToClients();
            refreshVisualState(level);
        }
        if (!active) return;
        // Restarts the countdown when the interval changed, when it is unset (-1 after load or
        // setIntervalOverride), or when it exceeds the interval. For example,
        // setTicksUntilSummon(5000) with an interval of 1200 is reset to 1200.
        if (this.configuredInterval != interval || this.ticksUntilSummon < 0 || this.ticksUntilSummon > interval) {
            this.configuredInterval = interval;
            this.ticksUntilSummon = interval;
            setChanged();
            syncToClients();
        }
        // Pre-decrements, so a countdown reset to 1200 fires on its 1200th tick, the reset tick
        // included. The state is saved only every 100 ticks rather than every tick.
        if (--this.ticksUntilSummon > 0) {
            if (this.ticksUntilSummon % 100 == 0) setChanged();
            return;
        }
        // Automatic rituals always use the NORMAL tier. On success, beginRitual resets the
        // countdown itself.
        if (!this.pool.isEmpty() && canAutoSummon(level)) {
            beginRitual(level, null, DifficultyTier.NORMAL);
            return;
        }
        // An empty pool waits a full interval. When players are missing or a boss is alive, it
        // retries after 200 ticks.
        this.ticksUntilSummon = this.pool.isEmpty() ? interval : 200;
        setChanged();
        syncToClients();
    }

    /**
     * A radius of 0 or less turns off the nearby-player check. The distance is measured from the
     * block centre.
     */
    private boolean canAutoSummon(ServerLevel level) {
        int radius = ModConfig.AUTO_SUMMON_PLAYER_RADIUS.get();
        if (radius > 0 && level.getNearestPlayer(this.worldPosition.getX() + 0.5,
                this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5, radius, true) == null)
            return false;
        // The last boss blocks summoning only while that entity is found in this level and is
        // alive. If it is unloaded or missing, getEntity returns null and summoning goes ahead.
        if (ModConfig.SKIP_AUTO_WHILE_BOSS_ALIVE.get() && this.lastBoss != null
                && level.getEntity(this.lastBoss) instanceof Entity boss && boss.isAlive())
            return false;
        return true;
    }

    /**
     * The overloads without a tier default to NORMAL. The manual forms pick from the pool, and the
     * selected forms name the boss.
     */
    public boolean beginManualRitual(ServerLevel level) { return beginRitual(level, null, DifficultyTier.NORMAL); }
    public boolean beginSelectedRitual(ServerLevel level, ResourceLocation entityId) { return beginRitual(level, entityId, DifficultyTier.NORMAL); }

    public boolean beginManualRitual(ServerLevel level, DifficultyTier tier) { return beginRitual(level, null, tier); }

    public boolean beginSelectedRitual(ServerLevel level, ResourceLocation entityId, DifficultyTier tier) {
        return beginRitual(level, entityId, tier);
    }

    /**
     * Refuses while a ritual is running. A named id must resolve. Otherwise
     * BossSummoner.pickRandom picks from the pool, with getWeight as the weight source, and a null
     * pick, such as from an empty pool, fails the call.
     */
    private boolean beginRitual(ServerLevel level, @Nullable ResourceLocation entityId, DifficultyTier tier) {
        if (this.ritualTicks > 0) return false;
        ResourceLocation actualEntityId = entityId;
        if (actualEntityId != null) {
            if (BossSummoner.resolve(actualEntityId) == null) return false;
        } else {
            EntityType<?> fallback = BossSummoner.pickRandom(level, this.pool, this::getWeight);
            if (fallback == null) return false;
            actualEntityId = BuiltInRegistries.ENTITY_TYPE.getKey(fallback);
        }
        this.selectedEntity = actualEntityId;
        this.difficultyTier = tier;
        // The style is chosen anew for each ritual from the configured setting and the level's
        // random source. This overwrites any value set through setRitualStyle.
        this.ritualStyle = ModConfig.RITUAL_STYLE.get().resolve(level.random);
        this.ritualTicks = RITUAL_TICKS;
        this.afterglow = 0;
        // Every ritual, manual ones included, restarts the automatic countdown from a full
        // interval.
        int interval = getEffectiveInterval();
        this.configuredInterval = interval;
        this.ticksUntilSummon = interval;
        // ritualTicks must be set before this call, because refreshVisualState derives ACTIVE from
        // ritualTicks and would otherwise turn it back off.
        setActive(level, true);
        EntityType<?> ritualBoss = BossSummoner.resolve(actualEntityId);
        // If the id does not resolve, the raw id text is used as the display name.
        this.activeRitualId = ArenaLockManager.begin(level, this.worldPosition, tier, this.ritualStyle,
                ritualBoss == null ? Component.literal(actualEntityId.toString()) : ritualBoss.getDescription());
        // The seal only turns on if the arena lock is enabled in config, and it then takes the
        // config's bounds.
        setArenaSealActive(ModConfig.ARENA_LOCK_ENABLED.get());
        setChanged();
        RitualEffects.begin(level, this.worldPosition, this.ritualStyle);
        syncToClients();
        return true;
    }

    /**
     * The id is resolved again at completion. A stored id that no longer resolves, such as one
     * restored from save, gives no boss, and the ritual fizzles with the lock cancelled and the
     * seal dropped.
     */
    private void completeRitual(ServerLevel level) {
        this.ritualTicks = 0;
        this.afterglow = AFTERGLOW_TICKS;
        ResourceLocation chosen = this.selectedEntity;
        this.selectedEntity = null;
        EntityType<?> type = chosen != null ? BossSummoner.resolve(chosen) : null;
        this.summonCooldown = ModConfig.SUMMON_COOLDOWN_TICKS.get();
        setActive(level, false);
        ArenaHazards.stop(level, this.worldPosition);
        RitualEffects.climax(level, this.worldPosition);
        // After a reload activeRitualId is null, so a fresh random id is passed in its place.
        Entity boss = type == null ? null : BossSummoner.summon(level, type,
                this.worldPosition.above(), this.worldPosition, this.healthPercent, this.damagePercent, this.difficultyTier,
                this.activeRitualId == null ? UUID.randomUUID() : this.activeRitualId);
        ArenaLockManager.ritualCompleted(level, this.worldPosition);
        // On success the seal stays as it was and the lock manager is given the boss's id and
        // name.
        if (boss != null) {
            this.lastBoss = boss.getUUID();
            ArenaLockManager.bossSpawned(level, this.worldPosition, boss.getUUID(), boss.getDisplayName());
            RitualEffects.announceBoss(level, this.worldPosition, boss);
        }
        else {
            ArenaLockManager.cancel(level, this.worldPosition);
            setArenaSealActive(false);
            RitualEffects.fizzle(level, this.worldPosition);
        }
        this.activeRitualId = null;
        setChanged();
        syncToClients();
    }

    /**
     * Flag 3 is the vanilla block-update-plus-client-notify flag. The call to refreshVisualState
     * then sets all three properties again from the counters.
     */
    private void setActive(ServerLevel level, boolean active) {
        BlockState state = getBlockState();
        if (state.hasProperty(BossAltarBlock.ACTIVE) && state.getValue(BossAltarBlock.ACTIVE) != active)
            level.setBlock(this.worldPosition, state.setValue(BossAltarBlock.ACTIVE, active), 3);
        refreshVisualState(level);
    }

    /**
     * Works out the block properties from the counters. COOLING_DOWN and LOCKED are shown only
     * when no ritual runs. For example, ritualTicks 0, cooldown 40 and an empty pool give ACTIVE
     * false, COOLING_DOWN true and LOCKED true.
     */
    private void refreshVisualState(ServerLevel level) {
        BlockState state = getBlockState();
        if (!state.hasProperty(BossAltarBlock.ACTIVE)) return;
        boolean active = this.ritualTicks > 0;
        boolean cooling = !active && this.summonCooldown > 0;
        boolean locked = !active && this.pool.isEmpty();
        BlockState visual = state.setValue(BossAltarBlock.ACTIVE, active)
                .setValue(BossAltarBlock.COOLING_DOWN, cooling)
                .setValue(BossAltarBlock.LOCKED, locked);
        // BlockState values are shared instances, so an unchanged result is the same object and no
        // block update is sent.
        if (visual != state) level.setBlock(this.worldPosition, visual, 3);
    }

    /**
     * Checks every player in the level each tick, using squared distances from the block centre. A
     * message is sent only when BossStats.markDiscovered returns true.
     */
    private void discoverPlayers(ServerLevel level) {
        double radius = ModConfig.DISCOVERY_RADIUS.get();
        double radiusSqr = radius * radius;
        for (var player : level.players())
            if (player.distanceToSqr(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5,
                    this.worldPosition.getZ() + 0.5) <= radiusSqr
                    && BossStats.markDiscovered(player))
                player.sendSystemMessage(Component.translatable("message.bossaltar.discovered"));
    }

    /**
     * Does nothing on the client or before a level is set. Sending the unchanged state makes the
     * server send the update packet built by getUpdatePacket and getUpdateTag.
     */
    public void syncToClients() {
        if (this.level == null || this.level.isClientSide) return;
        BlockState state = getBlockState();
        this.level.sendBlockUpdated(this.worldPosition, state, state, 3);
    }

    // ── Pool accessors ───────────────────────────────────────────────────────

    public List<ResourceLocation> getPool() { return Collections.unmodifiableList(this.pool); }

    /**
     * Rejects duplicates and adds past the caller's maxSize. onPoolEdited runs first so the shared
     * or local copy is updated before the save and the sync.
     */
    public boolean addToPool(ResourceLocation id, int maxSize) {
        if (!this.pool.contains(id) && this.pool.size() < maxSize) {
            this.pool.add(id); onPoolEdited(); setChanged(); syncToClients();
            if (this.level instanceof ServerLevel server) refreshVisualState(server);
            return true;
        } else return false;
    }

    /**
     * Reconciles the pool with the sync config each tick. Local mode restores localPool once when
     * switching away from shared mode. Shared mode copies the shared list only when its revision
     * differs from the last one copied, leaving out unresolvable ids and ids past MAX_POOL_SIZE.
     */
    private void syncSharedPool(ServerLevel level) {
        boolean sync = ModConfig.SYNC_POOLS.get();
        // The first time through, the current pool is captured as this altar's local pool.
        boolean captureInitialPool = !this.localPoolInitialised;
        if (!sync && captureInitialPool) {
            this.localPool.clear();
            this.localPool.addAll(this.pool);
            this.localPoolInitialised = true;
        }
        // Runs once when switching from shared to local mode. The local copy replaces the pool and
        // the revision is cleared, so a later switch back re-reads the shared list.
        if (!sync && this.lastPoolSyncMode) {
            this.pool.clear();
            this.pool.addAll(this.localPool);
            this.lastPoolSyncMode = false;
            this.sharedPoolRevision = -1;
            setChanged();
            syncToClients();
            refreshVisualState(level);
            return;
        }
        if (!sync) return;
        SharedPool shared = SharedPool.get(level.getServer());
        // Coming back from local mode forces a fresh read of the shared pool.
        if (!this.lastPoolSyncMode) {
            this.lastPoolSyncMode = true;
            this.sharedPoolRevision = -1;
        }
        if (this.sharedPoolRevision == shared.revision()) return;
        List<ResourceLocation> sharedIds = shared.bosses().stream()
                .filter(id -> BossSummoner.resolve(id) != null)
                .limit(ModConfig.MAX_POOL_SIZE.get())
                .toList();
        // Computed before the pool is replaced. List equality depends on order, so reordered
        // contents also count as a change and trigger a sync.
        boolean changed = !this.pool.equals(sharedIds);
        this.pool.clear();
        this.pool.addAll(sharedIds);
        // On first capture, the shared list also becomes this altar's local pool.
        if (captureInitialPool) {
            this.localPool.clear();
            this.localPool.addAll(this.pool);
            this.localPoolInitialised = true;
        }
        // The revision is stored even when nothing changed, so the list is not read again until
        // the revision moves.
        this.sharedPoolRevision = shared.revision();
        if (changed) {
            setChanged();
            syncToClients();
            refreshVisualState(level);
        }
    }

    /**
     * In shared mode the whole pool is pushed to the shared store and the revision is reset to -1,
     * so the next tick reads back the filtered and capped result. Without a ServerLevel, or in
     * local mode, the edit only updates localPool.
     */
    private void onPoolEdited() {
        if (ModConfig.SYNC_POOLS.get() && this.level instanceof ServerLevel server) {
            SharedPool.get(server.getServer()).replace(this.pool);
            this.sharedPoolRevision = -1;
            this.lastPoolSyncMode = true;
        } else {
            this.localPool.clear();
            this.localPool.addAll(this.pool);
            this.localPoolInitialised = true;
            this.lastPoolSyncMode = false;
        }
    }

    /**
     * Removing an id also drops its weight and clears it as the selected entity, so a ritual
     * started later cannot name a removed boss.
     */
    public boolean removeFromPool(ResourceLocation id) {
        boolean removed = this.pool.remove(id);
        if (removed) {
            this.weights.remove(id);
            if (id.equals(this.selectedEntity)) this.selectedEntity = null;
            onPoolEdited(); setChanged(); syncToClients();
            if (this.level instanceof ServerLevel server) refreshVisualState(server);
        }
        return removed;
    }

    public void clearPool() {
        this.pool.clear(); this.weights.clear(); this.selectedEntity = null; onPoolEdited(); setChanged(); syncToClients();
        if (this.level instanceof ServerLevel server) refreshVisualState(server);
    }

    /**
     * Ids without an entry, including ids not in the pool, get weight 1.
     */
    public int getWeight(ResourceLocation id) { return this.weights.getOrDefault(id, 1); }
    public Map<ResourceLocation, Integer> getWeights() { return Map.copyOf(this.weights); }
    /**
     * Only pool members accept a weight, and only from 1 to 1000. A weight of 1 removes the entry,
     * so the map keeps only weights other than 1.
     */
    public boolean setWeight(ResourceLocation id, int weight) {
        if (!this.pool.contains(id) || weight < 1 || weight > 1000) return false;
        if (weight == 1) this.weights.remove(id); else this.weights.put(id, weight);
        setChanged(); syncToClients(); return true;
    }

    public int getIntervalOverride() { return this.intervalOverride; }
    /**
     * An override above zero wins. Otherwise the config value is used, and if it is zero or less
     * tickAutomatic treats automatic summoning as inactive.
     */
    public int getEffectiveInterval() {
        return this.intervalOverride > 0 ? this.intervalOverride : ModConfig.SUMMON_INTERVAL_TICKS.get();
    }
    /**
     * Negative values are clamped to 0, which returns to the config interval. Both counters go to
     * -1 so tickAutomatic restarts the countdown on its next run.
     */
    public void setIntervalOverride(int ticks) {
        this.intervalOverride = Math.max(0, ticks);
        this.configuredInterval = -1; this.ticksUntilSummon = -1; setChanged(); syncToClients();
    }

    /**
     * Keeps the first occurrence of each id in order and stops at maxSize. For example, [a, b, a,
     * c] with maxSize 2 gives [a, b]. Preset weights outside 2 to 1000 are dropped, which leaves
     * those ids at weight 1.
     */
    public void replacePool(List<ResourceLocation> ids, Map<ResourceLocation, Integer> presetWeights, int maxSize) {
        this.pool.clear(); this.weights.clear();
        for (ResourceLocation id : ids) {
            if (this.pool.size() >= maxSize) break;
            if (!this.pool.contains(id)) {
                this.pool.add(id);
                int weight = presetWeights.getOrDefault(id, 1);
                if (weight > 1 && weight <= 1000) this.weights.put(id, weight);
            }
        }
        if (this.selectedEntity != null && !this.pool.contains(this.selectedEntity)) this.selectedEntity = null;
        onPoolEdited(); setChanged(); syncToClients();
        if (this.level instanceof ServerLevel server) refreshVisualState(server);
    }

    public boolean isRitualActive() { return this.ritualTicks > 0; }

    /**
     * Ends the ritual without setting a cooldown or afterglow and without summoning. It returns
     * false when no ritual is running.
     */
    public boolean cancelRitual(ServerLevel level) {
        if (this.ritualTicks <= 0) return false;
        this.ritualTicks = 0; this.afterglow = 0; this.climaxHold = 0;
        this.selectedEntity = null;
        this.activeRitualId = null;
        ArenaLockManager.cancel(level, this.worldPosition);
        setActive(level, false); setChanged(); syncToClients();
        RitualEffects.fizzle(level, this.worldPosition); return true;
    }

    public int getRitualTicks() { return this.ritualTicks; }
    /**
     * True only on the client, during the hold after the local ritual ends and before the server's
     * afterglow arrives.
     */
    public boolean isClimaxPending() {
        return this.climaxHold > 0 && this.ritualTicks == 0 && this.afterglow == 0;
    }
    public int getAfterglow() { return this.afterglow; }
    public boolean isArenaSealActive() { return this.arenaSealActive; }
    /**
     * Turning on reads the bounds from config. Turning off keeps the last bounds, so the client
     * still knows where the seal was. A call that changes nothing returns early and sends no
     * update.
     */
    public void setArenaSealActive(boolean active) {
        int radius = active ? ModConfig.ARENA_LOCK_RADIUS.get() : this.arenaSealRadius;
        int minY = active ? ModConfig.ARENA_LOCK_MIN_Y.get() : this.arenaSealMinY;
        int maxY = active ? ModConfig.ARENA_LOCK_MAX_Y.get() : this.arenaSealMaxY;
        if (this.arenaSealActive == active && this.arenaSealRadius == radius
                && this.arenaSealMinY == minY && this.arenaSealMaxY == maxY) return;
        this.arenaSealActive = active;
        this.arenaSealRadius = radius;
        this.arenaSealMinY = minY;
        this.arenaSealMaxY = maxY;
        setChanged();
        syncToClients();
    }
    public int getTicksUntilSummon() { return this.ticksUntilSummon; }
    /**
     * Clamped to at least 1. A value of 1 drops to 0 on the next automatic tick and starts a
     * ritual if the conditions hold, unless it exceeds the interval and is reset.
     */
    public void setTicksUntilSummon(int ticks) {
        this.ticksUntilSummon = Math.max(1, ticks); setChanged(); syncToClients();
    }
    public boolean isAutoActive() { return this.autoActive; }
    public int getSummonCooldownRemaining() { return this.summonCooldown; }
    public int getHealthPercent() { return this.healthPercent; }
    public int getDamagePercent() { return this.damagePercent; }
    public DifficultyTier getDifficultyTier() { return this.difficultyTier; }
    public RitualStyle getRitualStyle() { return this.ritualStyle; }

    /**
     * A null style is rejected. Any accepted style lasts only until the next ritual picks one from
     * config.
     */
    public boolean setRitualStyle(RitualStyle style) {
        if (style == null) return false;
        this.ritualStyle = style;
        setChanged();
        syncToClients();
        return true;
    }

    /**
     * Clamped to 10–10000 percent. For example, 5 becomes 10 and 20000 becomes 10000.
     */
    public void setHealthPercent(int percent) {
        this.healthPercent = Mth.clamp(percent, 10, 10000); setChanged(); syncToClients();
    }

    public void setDamagePercent(int percent) {
        this.damagePercent = Mth.clamp(percent, 10, 10000); setChanged(); syncToClients();
    }

    public boolean isAutoEnabled() { return this.autoEnabled; }

    /**
     * The change takes effect on the next tickAutomatic, which updates autoActive.
     */
    public void setAutoEnabled(boolean enabled) {
        this.autoEnabled = enabled; setChanged(); syncToClients();
    }

    /**
     * The tier is saved by ordinal and the style by enum name. The selected entity and last boss
     * are written only when they are set. The ritual id, climax hold and seal fields are not
     * written here.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (ResourceLocation id : this.pool) list.add(StringTag.valueOf(id.toString()));
        tag.put(POOL_TAG, list);
        tag.putInt(AUTO_TICKS_TAG, this.ticksUntilSummon);
        tag.putInt(CONFIGURED_INTERVAL_TAG, this.configuredInterval);
        tag.putInt(INTERVAL_OVERRIDE_TAG, this.intervalOverride);
        tag.putInt(SUMMON_COOLDOWN_TAG, this.summonCooldown);
        tag.putInt(RITUAL_TICKS_TAG, this.ritualTicks);
        tag.putInt(AFTERGLOW_TAG, this.afterglow);
        tag.putInt(HEALTH_TAG, this.healthPercent);
        tag.putInt(DAMAGE_TAG, this.damagePercent);
        tag.putBoolean(AUTO_ENABLED_TAG, this.autoEnabled);
        tag.putBoolean(AUTO_ACTIVE_TAG, this.autoActive);
        tag.putBoolean(INITIALISED_TAG, this.initialised);
        tag.putInt(SHARED_POOL_REVISION_TAG, this.sharedPoolRevision);
        tag.putInt(DIFFICULTY_TIER_TAG, this.difficultyTier.ordinal());
        tag.putString(RITUAL_STYLE_TAG, this.ritualStyle.name());
        ListTag savedLocalPool = new ListTag();
        for (ResourceLocation id : this.localPool) savedLocalPool.add(StringTag.valueOf(id.toString()));
        tag.put(LOCAL_POOL_TAG, savedLocalPool);
        tag.putBoolean(LOCAL_POOL_INITIALISED_TAG, this.localPoolInitialised);
        tag.putBoolean(POOL_SYNC_MODE_TAG, this.lastPoolSyncMode);
        if (this.selectedEntity != null) tag.putString(SELECTED_ENTITY_TAG, this.selectedEntity.toString());
        if (this.lastBoss != null) tag.putUUID(LAST_BOSS_TAG, this.lastBoss);
        CompoundTag savedWeights = new CompoundTag();
        for (var entry : this.weights.entrySet())
            savedWeights.putInt(entry.getKey().toString(), entry.getValue());
        tag.put(WEIGHTS_TAG, savedWeights);
    }

    /**
     * Reads both saved data and client update tags. Every missing key falls back to a default, and
     * duplicate pool ids are skipped.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.pool.clear();
        for (Tag entry : tag.getList(POOL_TAG, Tag.TAG_STRING)) {
            ResourceLocation id = ResourceLocation.tryParse(entry.getAsString());
            if (id != null && !this.pool.contains(id)) this.pool.add(id);
        }
        this.localPool.clear();
        if (tag.contains(LOCAL_POOL_TAG, Tag.TAG_LIST)) {
            for (Tag localEntry : tag.getList(LOCAL_POOL_TAG, Tag.TAG_STRING)) {
                ResourceLocation localId = ResourceLocation.tryParse(localEntry.getAsString());
                if (localId != null && !this.localPool.contains(localId)) this.localPool.add(localId);
            }
        }
        // Data without local pool keys gets a copy of the pool as its local pool, so switching to
        // local mode does not empty the altar.
        this.localPoolInitialised = tag.getBoolean(LOCAL_POOL_INITIALISED_TAG)
                || tag.contains(LOCAL_POOL_TAG, Tag.TAG_LIST);
        if (!this.localPoolInitialised) {
            this.localPool.addAll(this.pool);
            this.localPoolInitialised = true;
        }
        // When the key is missing, the current config is used, so the first tick does not see a
        // mode change and swap the pool.
        this.lastPoolSyncMode = tag.contains(POOL_SYNC_MODE_TAG) ? tag.getBoolean(POOL_SYNC_MODE_TAG)
                : ModConfig.SYNC_POOLS.get();
        this.ticksUntilSummon = tag.contains(AUTO_TICKS_TAG) ? tag.getInt(AUTO_TICKS_TAG) : -1;
        this.configuredInterval = tag.contains(CONFIGURED_INTERVAL_TAG)
                ? tag.getInt(CONFIGURED_INTERVAL_TAG) : -1;
        this.intervalOverride = Math.max(0, tag.getInt(INTERVAL_OVERRIDE_TAG));
        this.summonCooldown = tag.getInt(SUMMON_COOLDOWN_TAG);
        this.ritualTicks = tag.getInt(RITUAL_TICKS_TAG);
        this.afterglow = tag.getInt(AFTERGLOW_TAG);
        // An update carrying afterglow means the server completed the ritual, so the client's
        // climax hold ends.
        if (this.afterglow > 0) this.climaxHold = 0;
        this.healthPercent = tag.contains(HEALTH_TAG) ? tag.getInt(HEALTH_TAG) : 100;
        this.damagePercent = tag.contains(DAMAGE_TAG) ? tag.getInt(DAMAGE_TAG) : 100;
        this.autoEnabled = !tag.contains(AUTO_ENABLED_TAG) || tag.getBoolean(AUTO_ENABLED_TAG);
        this.autoActive = tag.getBoolean(AUTO_ACTIVE_TAG);
        // These keys come only from getUpdateTag. On a load from disk they are missing, so the
        // seal becomes inactive with bounds 15, -6 and 10.
        this.arenaSealActive = tag.getBoolean("ArenaSealActive");
        this.arenaSealRadius = tag.contains("ArenaSealRadius") ? tag.getInt("ArenaSealRadius") : 15;
        this.arenaSealMinY = tag.contains("ArenaSealMinY") ? tag.getInt("ArenaSealMinY") : -6;
        this.arenaSealMaxY = tag.contains("ArenaSealMaxY") ? tag.getInt("ArenaSealMaxY") : 10;
        this.initialised = tag.getBoolean(INITIALISED_TAG);
        this.sharedPoolRevision = tag.getInt(SHARED_POOL_REVISION_TAG);
        this.difficultyTier = DifficultyTier.byId(tag.getInt(DIFFICULTY_TIER_TAG));
        try {
            // An unknown style name makes valueOf throw, and the catch then falls back to ARCANE.
            this.ritualStyle = tag.contains(RITUAL_STYLE_TAG)
                    ? RitualStyle.valueOf(tag.getString(RITUAL_STYLE_TAG)) : RitualStyle.ARCANE;
        } catch (IllegalArgumentException ignored) {
            this.ritualStyle = RitualStyle.ARCANE;
        }
        this.selectedEntity = tag.contains(SELECTED_ENTITY_TAG)
                ? ResourceLocation.tryParse(tag.getString(SELECTED_ENTITY_TAG)) : null;
        this.lastBoss = tag.hasUUID(LAST_BOSS_TAG) ? tag.getUUID(LAST_BOSS_TAG) : null;
        this.weights.clear();
        CompoundTag savedWeights = tag.getCompound(WEIGHTS_TAG);
        for (String key : savedWeights.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            int weight = savedWeights.getInt(key);
            // Weights are kept only for ids already in the pool and in the range 2–1000, the same
            // rule that setWeight and replacePool follow.
            if (id != null && this.pool.contains(id) && weight > 1 && weight <= 1000) this.weights.put(id, weight);
        }
    }

    /**
     * saveWithoutMetadata includes everything saveAdditional writes. The seal fields are added on
     * top, so they reach clients but are not saved to disk.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        tag.putBoolean("ArenaSealActive", this.arenaSealActive);
        tag.putInt("ArenaSealRadius", this.arenaSealRadius);
        tag.putInt("ArenaSealMinY", this.arenaSealMinY);
        tag.putInt("ArenaSealMaxY", this.arenaSealMaxY);
        return tag;
    }

    /**
     * The packet carries getUpdateTag's data, which the client reads through loadAdditional.
     */
    @Nullable @Override public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Only checks that the id is a registered entity type. It does not check whether
     * BossSummoner.resolve accepts it.
     */
    public static boolean isKnownEntity(ResourceLocation id) { return BuiltInRegistries.ENTITY_TYPE.containsKey(id); }
}
