/*
 * Plays the server-side sound, lightning, particle and chat effects of an altar ritual around the
 * point one block above the altar's centre. begin runs once when a ritual opens; tick runs for
 * each elapsed tick and picks its cues by matching elapsed against fixed ticks and the
 * RitualTiming arrays; climax or fizzle ends the ritual, and announceBoss reports a spawned boss.
 * begin, tick and climax also hand altarPos to CosmicHooks at the matching step. The class holds
 * no state of its own and reads its switches and radius from ModConfig.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;

public final class RitualEffects {
    private RitualEffects() {}

    /**
     * Opens a ritual with the hum at a pitch chosen by style and a fixed end-portal sound, then
     * calls CosmicHooks and, only when the config flag is set, broadcasts the breach notice to
     * every player on the server.
     */
    public static void begin(ServerLevel level, BlockPos altarPos, RitualStyle style) {
        double centerX = altarPos.getX() + 0.5;
        double centerY = altarPos.getY() + 1.0;
        double centerZ = altarPos.getZ() + 0.5;
        // ARCANE and RANDOM both fall to the default 0.6; RANDOM reaches this switch only if the
        // caller did not resolve it first.
        float pitch = switch (style) {
            case INFERNO -> 0.8F;
            case VOID -> 0.45F;
            case SOUL -> 0.65F;
            case STORM -> 1.15F;
            default -> 0.6F;
        };
        // A null player makes the sound go to every listener in range, with none left out.
        level.playSound(null, centerX, centerY, centerZ, ModSounds.RITUAL_HUM.get(), SoundSource.BLOCKS, 6.0F, pitch);
        level.playSound(null, centerX, centerY, centerZ, SoundEvents.END_PORTAL_SPAWN, SoundSource.BLOCKS, 3.0F, 0.5F);
        CosmicHooks.begin(level, altarPos);
        if (ModConfig.BROADCAST_BREACH.get()) broadcastBreach(level, altarPos);
    }

    /** Server-side ritual tick. Drives the stage cue sounds, ambient sounds, heartbeats and side bolts. */
    public static void tick(ServerLevel level, BlockPos altarPos, int elapsed, RitualStyle style) {
        double centerX = altarPos.getX() + 0.5;
        double centerY = altarPos.getY() + 1.0;
        double centerZ = altarPos.getZ() + 0.5;
        // progress is elapsed as a fraction of RITUAL_TICKS: 0 at the start and 1 when elapsed
        // reaches RITUAL_TICKS. The pitches below grow linearly with it.
        float progress = elapsed / (float) BossAltarBlockEntity.RITUAL_TICKS;
        CosmicHooks.tick(level, altarPos, elapsed);

        // Stage cues: three rising tones.
        if (elapsed == 40 || elapsed == 60 || elapsed == 80) {
            // Pitch is 0.8 at progress 0 and 1.0 at progress 1, so each of the cues at 40, 60 and
            // 80 ticks sounds a little higher than the one before.
            float stagePitch = 0.8F + 0.2F * progress;
            level.playSound(null, centerX, centerY, centerZ, ModSounds.COUNTDOWN_TICK.get(),
                    SoundSource.BLOCKS, 3.5F, stagePitch);
        }

        // Ambient style sound whose pitch rises with progress.
        if (elapsed % 20 == 0) {
            // Runs on every multiple of 20 ticks, tick 0 included. STORM unwraps TRIDENT_THUNDER
            // with value() so that every branch yields the same sound type for var.
            var ambient = switch (style) {
                case INFERNO -> SoundEvents.BLAZE_AMBIENT;
                case VOID -> SoundEvents.ENDERMAN_AMBIENT;
                case SOUL -> SoundEvents.SOUL_SAND_STEP;
                case STORM -> SoundEvents.TRIDENT_THUNDER.value();
                default -> SoundEvents.AMETHYST_BLOCK_RESONATE;
            };
            // Pitch runs from 0.5 at the start to 2.0 when progress reaches 1.
            level.playSound(null, centerX, centerY, centerZ, ambient, SoundSource.BLOCKS, 4.0F, 0.5F + 1.5F * progress);
        }

        // Warden heartbeat on each pulse tick.
        if (RitualTiming.isPulse(elapsed)) {
            // Fires only on the ticks listed in RitualTiming.PULSES, such as 2, 20 and 36, with
            // pitch rising from 0.8 to 1.4 as progress grows.
            level.playSound(null, centerX, centerY, centerZ, SoundEvents.WARDEN_HEARTBEAT,
                    SoundSource.BLOCKS, 5.0F, 0.8F + 0.6F * progress);
        }

        // Cosmetic side bolts, visual only.
        if (RitualTiming.isBolt(elapsed)) {
            // Picks a random direction and a distance between 3 and 3 + 3 × progress blocks, so
            // bolts spread outward as the ritual advances; at progress 0.5 the distance lies
            // between 3 and 4.5.
            double angle = level.random.nextDouble() * Math.PI * 2.0;
            double radius = 3.0 + level.random.nextDouble() * 3.0 * progress;
            double boltX = centerX + Math.cos(angle) * radius;
            double boltZ = centerZ + Math.sin(angle) * radius;
            // Bolts land at the altar's own y rather than the centre point one block up, and
            // CosmicHooks gets the same point.
            strike(level, boltX, altarPos.getY(), boltZ);
            CosmicHooks.bolt(level, boltX, altarPos.getY(), boltZ);
        }
    }

    /**
     * Finishes a ritual with one bolt on the centre and four around it, CosmicHooks, an explosion
     * and a sonic-boom particle, and three loud local sounds. When the config flag is set, each
     * player on the server also hears quieter thunder and a boom, wherever they stand.
     */
    public static void climax(ServerLevel level, BlockPos altarPos) {
        double centerX = altarPos.getX() + 0.5;
        double centerY = altarPos.getY() + 1.0;
        double centerZ = altarPos.getZ() + 0.5;

        strike(level, centerX, altarPos.getY(), centerZ);
        for (int i = 0; i < 4; i++) {
            // Angles of 45°, 135°, 225° and 315° at radius 4.5 put the four bolts on the
            // diagonals, each about 3.18 blocks off centre on both x and z.
            double angle = i * Math.PI / 2.0 + Math.PI / 4.0;
            strike(level, centerX + Math.cos(angle) * 4.5, altarPos.getY(), centerZ + Math.sin(angle) * 4.5);
        }
        CosmicHooks.climax(level, altarPos);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, centerX, centerY + 0.5, centerZ, 1, 0.0, 0.0, 0.0, 0.0);
        level.sendParticles(ParticleTypes.SONIC_BOOM, centerX, centerY + 1.0, centerZ, 1, 0.0, 0.0, 0.0, 0.0);
        level.playSound(null, centerX, centerY, centerZ, ModSounds.SHOCKWAVE.get(), SoundSource.HOSTILE, 12.0F, 0.7F);
        level.playSound(null, centerX, centerY, centerZ, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 40.0F, 0.8F);
        level.playSound(null, centerX, centerY, centerZ, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 10.0F, 0.6F);
        if (ModConfig.GLOBAL_CLIMAX_SOUND.get()) {
            for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
                // playNotifySound plays the sound only to this player, at the player's own
                // position, so distance from the altar does not matter.
                player.playNotifySound(SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 0.8F, 0.7F);
                player.playNotifySound(SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 0.6F, 0.6F);
            }
        }
    }

    /**
     * Ends a failed ritual with the beacon-off sound and a red notice on the action bar (overlay
     * flag true) for each player in this level within ANNOUNCE_RADIUS of the altar.
     */
    public static void fizzle(ServerLevel level, BlockPos altarPos) {
        level.playSound(null, altarPos.getX() + 0.5, altarPos.getY() + 1.0, altarPos.getZ() + 0.5,
                SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 4.0F, 0.6F);
        double radius = ModConfig.ANNOUNCE_RADIUS.get();
        for (ServerPlayer candidate : level.players()) {
            // Comparing squared distances avoids a square root; with a radius of 32 the limit is
            // 1024. Distance is measured to the block centre at y + 0.5, not to the sound point at
            // y + 1.
            if (candidate.distanceToSqr(altarPos.getX() + 0.5, altarPos.getY() + 0.5, altarPos.getZ() + 0.5) <= radius * radius) {
                candidate.displayClientMessage(
                        Component.translatable("message.bossaltar.summon_unavailable").withStyle(ChatFormatting.RED),
                        true);
            }
        }
    }

    /**
     * Shows a title with the boss name and a subtitle to players in this level within
     * ANNOUNCE_RADIUS, then posts a chat line with the name and a clickable location to every
     * player on the server.
     */
    public static void announceBoss(ServerLevel level, BlockPos altarPos, Entity boss) {
        Component name = boss.getDisplayName();
        double radius = ModConfig.ANNOUNCE_RADIUS.get();
        for (ServerPlayer candidate : level.players()) {
            if (candidate.distanceToSqr(altarPos.getX() + 0.5, altarPos.getY() + 0.5, altarPos.getZ() + 0.5) <= radius * radius) {
                // Sets a 5-tick fade-in, 70-tick stay and 25-tick fade-out. The subtitle is sent
                // before the title, so it is already set when the title packet makes the client
                // show both.
                candidate.connection.send(new ClientboundSetTitlesAnimationPacket(5, 70, 25));
                candidate.connection.send(new ClientboundSetSubtitleTextPacket(
                        Component.translatable("subtitle.bossaltar.risen").withStyle(ChatFormatting.LIGHT_PURPLE)));
                candidate.connection.send(new ClientboundSetTitleTextPacket(
                        name.copy().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)));
            }
        }
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.translatable("message.bossaltar.risen", name)
                        .withStyle(ChatFormatting.DARK_RED)
                        .append(Component.literal(" "))
                        .append(copyableLocation(level, altarPos)),
                false);
    }

    /** Spawns a visual-only lightning bolt. */
    private static void strike(ServerLevel level, double x, double y, double z) {
        // create may return null, and in that case the strike is skipped without error.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        if (bolt == null) return;
        bolt.moveTo(x, y, z);
        // A visual-only bolt sets no fire and hurts no entity.
        bolt.setVisualOnly(true);
        level.addFreshEntity(bolt);
    }

    /**
     * Sends six separate chat lines to every player, in this order: a rule, the title, the world
     * line, the copyable location, the time line and a closing rule.
     */
    private static void broadcastBreach(ServerLevel level, BlockPos altarPos) {
        // Turns the dimension path into a readable name, so "the_nether" becomes "the nether" and
        // then "The nether". The isEmpty check keeps charAt(0) from failing on an empty path.
        String id = level.dimension().location().getPath().replace('_', ' ');
        String world = id.isEmpty() ? id : Character.toUpperCase(id.charAt(0)) + id.substring(1);
        Component rule = Component.literal("▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬▬").withStyle(ChatFormatting.DARK_PURPLE);
        Component title = Component.translatable("message.bossaltar.breach.title").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
        Component line = Component.translatable("message.bossaltar.breach.line", Component.literal(world).withStyle(ChatFormatting.GOLD)).withStyle(ChatFormatting.RED);
        Component time = Component.translatable("message.bossaltar.breach.time").withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC);
        Component location = copyableLocation(level, altarPos);
        var players = level.getServer().getPlayerList();
        players.broadcastSystemMessage(rule, false);
        players.broadcastSystemMessage(title, false);
        players.broadcastSystemMessage(line, false);
        players.broadcastSystemMessage(location, false);
        players.broadcastSystemMessage(time, false);
        players.broadcastSystemMessage(rule.copy(), false);
    }

    private static MutableComponent copyableLocation(ServerLevel level, BlockPos altarPos) {
        // Builds text such as "minecraft:overworld 10 64 -3"; clicking it copies exactly that
        // string to the clipboard.
        String coord = level.dimension().location() + " " + altarPos.getX() + " " + altarPos.getY() + " " + altarPos.getZ();
        return Component.literal(coord).withStyle(style -> style.withColor(ChatFormatting.GOLD)
                .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, coord)));
    }
}
