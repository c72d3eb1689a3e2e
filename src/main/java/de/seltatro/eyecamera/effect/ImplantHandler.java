package de.seltatro.eyecamera.effect;

import de.seltatro.eyecamera.network.payload.EyeStatusSyncPayload;
import de.seltatro.eyecamera.registry.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Handles the implantation of an eye camera into a player.
 * Plays sounds, deals damage, adds potion effects, and syncs to client.
 */
public final class ImplantHandler {

    /**
     * Damage is in half-hearts. Durations are in ticks at 20 per second.
     */
    private static final float IMPLANT_DAMAGE = 4.0F; // 2 hearts
    private static final int BLINDNESS_TICKS = 200; // 10 seconds
    private static final int NAUSEA_TICKS = 300; // 15 seconds

    private ImplantHandler() {
        // Utility class
    }

    /**
     * Implants the eye camera into the player.
     * This should only be called on the server side.
     */
    public static void implant(Player player) {
        // Set attachment
        player.setData(ModAttachments.EYE_IMPLANTED, true);

        // Deal damage (2 hearts = 4 half-hearts)
        DamageSource damageSource = player.damageSources().source(DamageTypes.GENERIC);
        // The flag is set before damage, so the implant stays recorded even if the damage is
        // cancelled or kills the player.
        player.hurt(damageSource, IMPLANT_DAMAGE);

        // Apply potion effects
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, BLINDNESS_TICKS, 0));
        // Amplifier 0 is the lowest effect level.
        player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, NAUSEA_TICKS, 0));

        // Play sounds (server-side, will be heard by nearby players)
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.GLASS_BREAK, player.getSoundSource(), 1.0F, 1.0F);
        // A null player argument plays the sound for everyone nearby, including the implanted
        // player.
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.PLAYER_HURT, player.getSoundSource(), 0.7F, 1.0F);

        // Sync to client
        if (player instanceof ServerPlayer serverPlayer) {
            // With a client-side player, only the local attachment changes and nothing is sent.
            PacketDistributor.sendToPlayer(serverPlayer, new EyeStatusSyncPayload(true));
        }
    }

    /**
     * Clears the implant from the player.
     */
    public static void clear(Player player) {
        // Clearing only resets the flag and syncs it. No damage, effects or sounds are applied.
        player.setData(ModAttachments.EYE_IMPLANTED, false);

        // Sync to client
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new EyeStatusSyncPayload(false));
        }
    }

    /**
     * Checks if the player has an eye camera implanted.
     */
    public static boolean hasEye(Player player) {
        // A null attachment value counts as not implanted.
        return Boolean.TRUE.equals(player.getData(ModAttachments.EYE_IMPLANTED));
    }
}
