// Stand-in for net.minecraft.world.entity.LivingEntity (the real one is not served here).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.Nullable;

/**
 * An entity with health, attributes (from DefaultAttributes for its type) and effects. Damage is
 * taken as given: armour and effects do not reduce it.
 */
public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).forEach((attribute, base) ->
                attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = getMaxHealth();
    }

    /** The entity's instance of the attribute, or null when its type lacks it. */
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    /** Every living type here has a max health base value in DefaultAttributes. */
    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    /** Sets health, clamped to 0..max health. */
    public void setHealth(float health) {
        this.health = Math.max(0F, Math.min(getMaxHealth(), health));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0F;
    }

    /** Adds the effect, replacing a running one of the same kind. */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    /**
     * Lowers health by the amount, posts LivingDamageEvent.Post and, when health reaches 0, dies.
     * A dead or removed entity takes no damage.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || amount <= 0F) return false;
        setHealth(health - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (health <= 0F) die(source);
        return true;
    }

    /**
     * Posts LivingDeathEvent. Unless it is cancelled, a killing player is credited in its stats and
     * a non-player entity leaves the level.
     */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        if (source.getEntity() instanceof ServerPlayer killer) {
            killer.getStats().increment(Stats.ENTITY_KILLED.get(getType()), 1);
        }
        if (!(this instanceof Player)) removed = true;
    }

    /** Also counts effect durations down, dropping effects that ran out. */
    @Override
    public void tick() {
        super.tick();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }
}
