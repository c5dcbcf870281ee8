package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves, picks and spawns altar bosses, scaling their health and damage
 * by the given percentages and the difficulty tier.
 */
public final class BossSummoner {
    /** Tag set on summoned bosses so victory hooks can identify them. */
    public static final String SUMMONED_TAG = "bossaltar_summoned";
    /** Tag storing the long-encoded position of the altar that summoned this boss. */
    public static final String ALTAR_TAG = "bossaltar_altar";
    /** Tag storing the podium difficulty tier ordinal. */
    public static final String TIER_TAG = "bossaltar_tier";
    /** Tag storing the altar ritual cycle identifier. */
    public static final String RITUAL_TAG = "bossaltar_ritual";

    // Fixed modifier ids so re-applying replaces the previous modifier instead
    // of stacking, without touching modifiers from other sources.
    private static final ResourceLocation HEALTH_MODIFIER = ResourceLocation.fromNamespaceAndPath(
            "bossaltar", "altar_health_scaling");
    private static final ResourceLocation DAMAGE_MODIFIER = ResourceLocation.fromNamespaceAndPath(
            "bossaltar", "altar_damage_scaling");

    private BossSummoner() {}

    /**
     * {@code false} if the type can't be summoned, is blacklisted in the config, or
     * (when only living entities are allowed) has no default attributes.
     */
    public static boolean isSummonable(ResourceLocation registryName, EntityType<?> type) {
        // The cast only feeds the default-attribute lookup. When living-only is on, types with no
        // registered default attributes are rejected.
        if (!type.canSummon() || ModConfig.isBlacklisted(registryName)) return false;
        if (ModConfig.LIVING_ENTITIES_ONLY.get()) {
            @SuppressWarnings("unchecked")
            EntityType<? extends LivingEntity> living = (EntityType<? extends LivingEntity>) type;
            return DefaultAttributes.hasSupplier(living);
        }
        return true;
    }

    /** Live registry lookup; unknown or non-summonable ids return {@code null}. */
    public static @Nullable EntityType<?> resolve(ResourceLocation registryName) {
        // Checked on every call, so blacklist and config changes apply without rebuilding pools.
        return BuiltInRegistries.ENTITY_TYPE.getOptional(registryName)
                .filter(type -> isSummonable(registryName, type))
                .orElse(null);
    }

    /** Weighted random pick from live registry lookups; weights below 1 count as 1. */
    public static @Nullable EntityType<?> pickRandom(ServerLevel level, List<ResourceLocation> pool,
                                                     ToIntFunction<ResourceLocation> weightFor) {
        // Ids that no longer resolve are skipped along with their weight. Example: weights 3, 0
        // and 5 become 3, 1 and 5, for a total of 9. A roll of 0–2 picks the first, 3 the second
        // and 4–8 the third.
        List<EntityType<?>> valid = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int totalWeight = 0;
        for (ResourceLocation id : pool) {
            EntityType<?> type = resolve(id);
            if (type == null) continue;
            valid.add(type);
            int weight = Math.max(1, weightFor.applyAsInt(id));
            weights.add(weight);
            totalWeight += weight;
        }
        if (valid.isEmpty()) return null;
        // The pool is non-empty here and every weight is at least 1, so the bound is positive.
        int choice = level.random.nextInt(totalWeight);
        for (int i = 0; i < valid.size(); i++) {
            choice -= weights.get(i);
            if (choice < 0) return valid.get(i);
        }
        return valid.get(valid.size() - 1);
    }

    /** Convenience overload using the normal tier and a fresh ritual id for direct/debug summons. */
    public static @Nullable Entity summon(ServerLevel level, EntityType<?> type, BlockPos spawnPos,
                                          BlockPos altarPos, int healthPercent, int damagePercent) {
        return summon(level, type, spawnPos, altarPos, healthPercent, damagePercent, DifficultyTier.NORMAL, UUID.randomUUID());
    }

    /** Convenience overload using a fresh ritual id for direct/debug summons. */
    public static @Nullable Entity summon(ServerLevel level, EntityType<?> type, BlockPos spawnPos,
                                          BlockPos altarPos, int healthPercent, int damagePercent,
                                          DifficultyTier tier) {
        return summon(level, type, spawnPos, altarPos, healthPercent, damagePercent, tier, UUID.randomUUID());
    }

    /**
     * Spawns the boss at {@code spawnPos} and tags it with the altar position, tier
     * and ritual id. Health and damage are scaled by the given percentages times the
     * tier multipliers, clamped to 0..1,000,000 percent. Returns {@code null} when
     * the spawn fails.
     */
    public static @Nullable Entity summon(ServerLevel level, EntityType<?> type, BlockPos spawnPos,
                                          BlockPos altarPos, int healthPercent, int damagePercent,
                                          DifficultyTier tier, UUID ritualId) {
        Entity entity = type.spawn(level, spawnPos, MobSpawnType.EVENT);
        if (entity == null) return null;

        // The tier is stored as its ordinal, so reordering DifficultyTier changes what the tags of
        // already-spawned bosses read back as.
        entity.getPersistentData().putBoolean(SUMMONED_TAG, true);
        // Packed with BlockPos.asLong; BlockPos.of turns it back into a position.
        entity.getPersistentData().putLong(ALTAR_TAG, altarPos.asLong());
        entity.getPersistentData().putInt(TIER_TAG, tier.ordinal());
        entity.getPersistentData().putUUID(RITUAL_TAG, ritualId);

        if (entity instanceof Mob mob) {
            // Summoned bosses must never despawn.
            mob.setPersistenceRequired();
            // Only hostile mobs get a starting target, and only when a player is within 32 blocks.
            if (entity instanceof Enemy) {
                Player nearest = level.getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(),
                        32.0, false);
                if (nearest != null) mob.setTarget(nearest);
            }
        }

        // Scaling must come before setHealth, because raising max health alone leaves current
        // health at the old value.
        if (entity instanceof LivingEntity living) {
            scale(living, Attributes.MAX_HEALTH, HEALTH_MODIFIER,
                    scaledPercent(healthPercent, ModConfig.tierHealthMultiplier(tier)));
            scale(living, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER,
                    scaledPercent(damagePercent, ModConfig.tierDamageMultiplier(tier)));
            // Start at the scaled max health.
            living.setHealth(living.getMaxHealth());
            // Brief spawn protection: Resistance V for 3 seconds.
            living.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 4, false, false));
        }
        return entity;
    }

    /**
     * Rounds percent × multiplier and clamps the result to 0..1,000,000. Example: 150% with a 1.5
     * multiplier gives 225%, and a negative result becomes 0.
     */
    private static int scaledPercent(int percent, double multiplier) {
        return (int) Math.max(0, Math.min(1_000_000, Math.round(percent * multiplier)));
    }

    private static void scale(LivingEntity living, Holder<Attribute> attribute, ResourceLocation id, int percent) {
        // 100% means no change, so any earlier modifier with this id stays in place.
        if (percent == 100) return;
        AttributeInstance instance = living.getAttribute(attribute);
        // Types without this attribute, such as mobs with no attack damage, are left unscaled.
        if (instance == null) return;
        // Adding a modifier whose id is already applied fails, so the old one is removed first.
        instance.removeModifier(id);
        // percent/100 - 1: 200% → +1.0, 70% → -0.3, and 0% → -1.0, which
        // multiplies the total by zero.
        instance.addPermanentModifier(new AttributeModifier(id,
                percent / 100.0 - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }
}
