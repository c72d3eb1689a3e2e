// Stand-in for the game's class of that name: a player on either side.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();

    protected Player(Level level, GameProfile profile) {
        super(profile.id(), level);
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * A creative player is invulnerable; generic damage, the only kind here, does not bypass
     * that.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return !abilities.instabuild && super.hurt(source, amount);
    }

    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    public abstract void sendSystemMessage(Component message);

    /** A chat line as printed: the text, then its colour if it has one. */
    protected static String chatText(Component message) {
        String text = message.getString();
        if (message instanceof MutableComponent m && m.getColor() != null) {
            text += " (" + m.getColor().name().toLowerCase(Locale.ROOT) + ")";
        }
        return text;
    }
}
