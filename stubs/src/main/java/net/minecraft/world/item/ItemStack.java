// Stand-in for the game's class of that name: an item and its count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        // Null for an empty stack in this stub, while the game returns air.
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getUseDuration(net.minecraft.world.entity.LivingEntity entity) {
        return item.getUseDuration(this, entity);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.getId() + " x" + count;
    }
}
