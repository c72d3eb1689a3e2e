// Stand-in for the game's class of that name: a one-line text field; each change of its value goes
// to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    @Nullable private Component hint;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char c) {
        if (!isFocused()) return false;
        // Any character is added at the end with no length limit, unlike the game, which inserts
        // at the cursor, filters characters and caps the value at 32 by default.
        setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        if (!isFocused() || key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (value.isEmpty() && hint != null) {
            graphics.text(font, hint.getString(), x + 4, y + (height - 8) / 2, 0xFF707070, false);
        } else {
            graphics.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
        narration.add("title", getMessage());
    }
}
