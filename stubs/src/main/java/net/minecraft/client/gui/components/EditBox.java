// Stand-in for Minecraft's EditBox: types at its end, deletes with backspace, refuses what its filter rejects.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public String getValue() { return value; }
    public void setValue(String text) { if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    @Override
    public boolean charTyped(char c, int modifiers) {
        // Appends at the end with no cursor, focus or allowed-character check, unlike Minecraft,
        // which inserts at the cursor.
        String typed = value + c;
        if (typed.length() <= maxLength && filter.test(typed)) value = typed;
        return true;
    }
    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != KEY_BACKSPACE || value.isEmpty()) return false;
        String deleted = value.substring(0, value.length() - 1);
        if (filter.test(deleted)) value = deleted;
        return true;
    }
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, value, getX() + 4, getY() + 4, 0xE0E0E0, true);
    }
}
