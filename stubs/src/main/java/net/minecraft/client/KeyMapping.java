// Stand-in for the game's class of that name: a key binding that counts presses until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public static final List<Category> CATEGORIES = new ArrayList<>();

    private final String name;
    private final IKeyConflictContext context;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
    }

    /** True once for each press since the last call. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of the key counts for each mapping bound to it whose context is active. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key && mapping.context.isActive()) mapping.clickCount++;
        }
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {

        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
