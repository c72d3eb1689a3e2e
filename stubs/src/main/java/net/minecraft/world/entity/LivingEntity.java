// Stand-in for the game's class of that name: health, effects, the held item and item use, ticked
// once a game tick.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class LivingEntity extends AttachmentHolder {
    public static final float MAX_HEALTH = 20.0F;

    private final UUID uuid;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = MAX_HEALTH;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    protected Level level;

    protected LivingEntity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        // A fixed position in this stub, while the game derives it from the entity's coordinates.
        return new BlockPos(0, 64, 0);
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(MAX_HEALTH, health));
    }

    /**
     * Only lowers health in this stub, while the game also applies armour and invulnerability
     * ticks and makes the entity die at zero.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level.isClientSide() || health <= 0) return false;
        setHealth(health - amount);
        return true;
    }

    /** A longer instance of an effect the entity has replaces it; a shorter one is dropped. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        // The amplifier is not stored in this stub, so only duration decides, while the game also
        // lets a higher amplifier replace the current effect.
        if (current != null && current.getDuration() >= instance.getDuration()) return false;
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Counts down the effects and the item in use; the use completes when its count reaches 0. */
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        if (isUsingItem() && --useItemRemaining <= 0) {
            ItemStack used = useItem;
            useItem = ItemStack.EMPTY;
            ItemStack result = used.getItem().finishUsingItem(used, level, this);
            if (used == mainHand) mainHand = result;
        }
    }
}
