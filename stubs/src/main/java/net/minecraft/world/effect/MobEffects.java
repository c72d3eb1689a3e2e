// Stand-in for the game's class of that name: the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect(Identifier.withDefaultNamespace("blindness")));
    public static final Holder<MobEffect> NAUSEA = Holder.direct(new MobEffect(Identifier.withDefaultNamespace("nausea")));

    private MobEffects() {}
}
