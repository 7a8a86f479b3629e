// Stand-in for Create's ScrollInput: a value in [min, max) changed by scrolling over it.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ScrollInput extends AbstractWidget {
    protected int min = 0, max = 1, state;
    private Consumer<Integer> onScroll;
    protected Component title = Component.empty();
    public ScrollInput(int x, int y, int width, int height) { super(x, y, width, height, Component.empty()); }
    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }
    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }
    public ScrollInput titled(Component title) {
        this.title = title;
        return this;
    }
    public ScrollInput setState(int state) {
        this.state = Math.max(min, Math.min(max - 1, state));
        return this;
    }
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY) || scrollY == 0) return false;
        int prior = state;
        // Always steps by one, unlike Create's, which takes a larger step while Shift is held.
        setState(state + (scrollY > 0 ? 1 : -1));
        if (state != prior && onScroll != null) onScroll.accept(state);
        return true;
    }
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
