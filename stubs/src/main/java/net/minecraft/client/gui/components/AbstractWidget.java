// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen that is drawn and takes input.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected int width, height;
    protected boolean isHovered;
    private final Component message;
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }
    public boolean isHovered() { return isHovered; }
    public boolean isMouseOver(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public final void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = isMouseOver(mouseX, mouseY);
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }
    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    /**
     * Any button and any widget state counts here, unlike Minecraft, which reacts only to a valid
     * click button on an active, visible widget.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }
    public void onClick(double mouseX, double mouseY) {
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
    public boolean keyPressed(int key, int scanCode, int modifiers) { return false; }
}
