// Stand-in for NeoForge's class of that name: a deferred holder for an item.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {

    DeferredItem(Identifier id) {
        super(id);
    }

    public ItemStack toStack() {
        return new ItemStack(get());
    }

    @Override
    public Item asItem() {
        return get();
    }
}
