// Stand-in for the game's class of that name: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent SPYGLASS_USE = vanilla("item.spyglass.use");
    public static final SoundEvent GLASS_BREAK = vanilla("block.glass.break");
    public static final SoundEvent PLAYER_HURT = vanilla("entity.player.hurt");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(vanilla("ui.button.click"));

    private SoundEvents() {}

    private static SoundEvent vanilla(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
