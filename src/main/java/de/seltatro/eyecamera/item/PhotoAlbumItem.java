/*
 * An item whose right-click opens the photo album screen on the client, once the common master
 * switch allows it.
 */
package de.seltatro.eyecamera.item;

import de.seltatro.eyecamera.client.gui.AlbumOpener;
import de.seltatro.eyecamera.config.ConfigRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Photo Album item - opens the photo album GUI when used.
 */
public class PhotoAlbumItem extends Item {

    public PhotoAlbumItem(Properties properties) {
        super(properties);
    }

    /**
     * Runs on both sides. When the mod is off, only the server side sends the red message, and
     * both sides return FAIL.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!ConfigRegistry.COMMON.enableMod.get()) {
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.translatable("message.eyecamera.mod_disabled")
                        .withStyle(ChatFormatting.RED));
            }
            return InteractionResult.FAIL;
        }

        // The screen opens only on the client. The server side just returns SUCCESS without doing
        // anything.
        if (level.isClientSide()) {
            AlbumOpener.open();
        }
        return InteractionResult.SUCCESS;
    }
}
