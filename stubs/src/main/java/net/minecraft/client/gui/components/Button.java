// Stand-in for Minecraft's Button: calls its press action when clicked.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;
    private final OnPress onPress;
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }
    @Override
    public void onClick(double mouseX, double mouseY) { onPress.onPress(this); }
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws only the centred message and no button sprite, unlike Minecraft, which draws the
        // button background first.
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY(), 0xFFFFFF);
    }
    public interface OnPress {
        void onPress(Button button);
    }
    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> message);
    }
}
