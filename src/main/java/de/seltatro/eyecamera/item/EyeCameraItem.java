package de.seltatro.eyecamera.item;

import de.seltatro.eyecamera.config.ConfigRegistry;
import de.seltatro.eyecamera.effect.ImplantHandler;
import de.seltatro.eyecamera.registry.ModAttachments;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * Eye Camera item - when used, implants the camera into the player's eye.
 * Works like a spyglass - shows charging animation and plays sounds when completed.
 * One-time use only.
 */
public class EyeCameraItem extends Item {

    /**
     * At 20 ticks per second, 100 ticks means holding for 5 seconds before finishUsingItem runs.
     */
    private static final int USE_DURATION_TICKS = 100; // ~5 seconds

    public EyeCameraItem(Properties properties) {
        super(properties);
    }

    /**
     * Sets the use animation to SPYGLASS - raises item to eye like a spyglass.
     */
    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.SPYGLASS;
    }

    /**
     * Set the use duration.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION_TICKS;
    }

    /**
     * Called when right-clicked. Starts using the item.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // These checks run on both sides. Messages are only sent from the server, so the player
        // sees each one once.
        if (!ConfigRegistry.COMMON.enableMod.get()) {
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.translatable("message.eyecamera.mod_disabled")
                        .withStyle(ChatFormatting.RED));
            }
            return InteractionResult.FAIL;
        }

        // Check if already implanted
        if (Boolean.TRUE.equals(player.getData(ModAttachments.EYE_IMPLANTED))) {
            // Returning FAIL here skips startUsingItem, so no animation starts and finishUsingItem
            // never runs.
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.translatable("message.eyecamera.already_implanted")
                        .withStyle(ChatFormatting.YELLOW));
            }
            return InteractionResult.FAIL;
        }

        // Start using the item (will trigger animation and finish after duration)
        player.startUsingItem(hand);

        // Play spyglass sound at start
        if (!level.isClientSide()) {
            // Played from the server with no excluded player, so everyone nearby hears it once.
            level.playSound(null, player.blockPosition(),
                    SoundEvents.SPYGLASS_USE, player.getSoundSource(), 1.0F, 1.0F);
        }

        return InteractionResult.CONSUME;
    }

    /**
     * Called when the use duration completes - this is where we implant the eye.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Non-player users get the stack back unchanged and nothing is implanted.
        if (!(entity instanceof Player player)) {
            return stack;
        }

        // The client leaves the stack alone. The server's shrink is what changes the item count.
        if (level.isClientSide()) {
            return stack; // Only run on server
        }

        // Implant the eye camera
        ImplantHandler.implant(player);

        // Consume the item unless in creative mode
        if (!player.getAbilities().instabuild) {
            // shrink(1) removes one item. Returning the same stack keeps any remainder in the
            // hand.
            stack.shrink(1);
        }

        return stack;
    }
}
