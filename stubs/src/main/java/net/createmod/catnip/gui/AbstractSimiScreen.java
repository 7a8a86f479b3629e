// Stand-in for catnip's AbstractSimiScreen: a screen with a centred window drawn under its widgets.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiScreen extends Screen {
    protected int windowWidth, windowHeight;
    protected int guiLeft, guiTop;
    protected AbstractSimiScreen(Component title) { super(title); }
    protected void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }
    @Override
    protected void init() {
        guiLeft = (width - windowWidth) / 2;
        guiTop = (height - windowHeight) / 2;
    }
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderWindow(graphics, mouseX, mouseY, partialTicks);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }
    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
}
