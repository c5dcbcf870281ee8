// Stand-in for net.minecraft.world.entity.EntityType (the real one is not served here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jetbrains.annotations.Nullable;

/** A kind of entity: how to make one and whether /summon may. Vanilla types register here. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, false);
    public static final EntityType<Monster> WITHER = register("wither", Monster::new, true);
    public static final EntityType<Monster> WARDEN = register("warden", Monster::new, true);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, true);
    public static final EntityType<Monster> GIANT = register("giant", Monster::new, true);
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, true);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, true);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, true);

    /** Makes a new entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final @Nullable EntityFactory<T> factory;
    private final boolean canSummon;

    /** A null factory means entities of this type are not made by the type (players). */
    public EntityType(@Nullable EntityFactory<T> factory, boolean canSummon) {
        this.factory = factory;
        this.canSummon = canSummon;
    }

    private static <T extends Entity> EntityType<T> register(String path, @Nullable EntityFactory<T> factory,
                                                            boolean canSummon) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(path),
                new EntityType<>(factory, canSummon));
    }

    /** Whether commands and altars may summon this type. */
    public boolean canSummon() {
        return canSummon;
    }

    /** The translated name, keyed "entity.namespace.path" from the registry id. */
    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable(id == null ? "entity.unregistered"
                : "entity." + id.getNamespace() + "." + id.getPath());
    }

    /** The loot table "namespace:entities/path" that the type's deaths roll. */
    public ResourceKey<LootTable> getDefaultLootTable() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, id == null ? ResourceLocation.withDefaultNamespace("empty")
                : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath()));
    }

    /** A new entity not yet in the level, or null when the type cannot be made this way. */
    public @Nullable T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Creates the entity centred on the block position and adds it to the level. */
    public @Nullable T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        if (entity == null) return null;
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }
}
