// Stand-in for Minecraft's Screen: its widgets, focus, and the input it passes to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static final int KEY_ESCAPE = 256;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }
    protected void init() {
    }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }
    protected void setInitialFocus(AbstractWidget widget) { focused = widget; }
    public List<AbstractWidget> children() { return children; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : children) w.render(graphics, mouseX, mouseY, partialTick);
    }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.isMouseOver(mouseX, mouseY)) {
                focused = w;
                // Focuses the first widget under the pointer even if it ignores the click, unlike
                // Minecraft, which focuses only a child that handles it.
                return w.mouseClicked(mouseX, mouseY, button);
            }
        }
        return false;
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (AbstractWidget w : children) if (w.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return false;
    }
    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc.
        if (key == KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }
    public void onClose() { minecraft.setScreen(null); }
    public void removed() {
    }
    public boolean isPauseScreen() { return true; }
}
