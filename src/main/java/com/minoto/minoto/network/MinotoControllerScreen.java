/*
 * Non-pausing screen for setting a controller's destination: three coordinate fields, a dimension
 * picker over the levels the client connection knows, and Save and Warp buttons. open tells the
 * server the player is viewing before showing the screen, and removed sends the matching close.
 * init builds the widgets, then prefill fills the fields from the saved destination or from the
 * controller's own position. submit parses the fields, sends a WarpConfigPayload and closes, which
 * in turn triggers the close notice.
 */
package com.minoto.minoto.network;

import com.minoto.minoto.MinotoControllerBlockEntity;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class MinotoControllerScreen extends AbstractSimiScreen {

    /**
     * The 200x127 size feeds both setWindowSize and the background blit, so the window and its
     * texture stay the same size.
     */
    private static final int W = 200, H = 127;
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minoto", "textures/gui/controller.png");

    private final MinotoControllerBlockEntity be;
    private final BlockPos pos;
    private EditBox xField, yField, zField;
    /**
     * Set in init before any frame is drawn, then changed only by the dimension input's callback;
     * renderWindow and submit read it.
     */
    private ResourceKey<Level> selectedDim;
    private ScrollInput dimInput;

    private MinotoControllerScreen(MinotoControllerBlockEntity be) {
        super(Component.translatable("screen.minoto.controller"));
        this.be = be;
        // The position is kept apart from be so removed and submit can address the same block.
        this.pos = be.getBlockPos();
    }

    // warp-button face (top=idle, bottom=hover)
    private static final ResourceLocation BUTTON_TEX =
            ResourceLocation.fromNamespaceAndPath("minoto", "textures/gui/warp_button.png");
    private Label dimLabel;

    /** Plays a UI sound at normal pitch. */
    private static void playUi(SoundEvent event) {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(event, 1.0f));
    }

    /**
     * The viewing notice is sent before the screen is shown, so the server learns of the open
     * first.
     */
    public static void open(MinotoControllerBlockEntity be) {
        MinotoNetwork.sendViewing(be.getBlockPos(), true);
        Minecraft.getInstance().setScreen(new MinotoControllerScreen(be));
    }

    @Override
    public void removed() {
        super.removed();
        // Runs whenever this screen is closed or replaced, including through submit's onClose, so
        // each open is paired with a close notice.
        MinotoNetwork.sendViewing(pos, false);
    }

    /** Button drawn from a two-state texture that swaps on mouse-over,
     *  with a click sound on hover-enter. */
    private static class TexturedButton extends Button {
        private final ResourceLocation texture;
        /**
         * Last frame's hover state, so the sound plays only on the frame the cursor enters, not on
         * every hovered frame.
         */
        private boolean wasHovered = false;

        TexturedButton(int x, int y, int w, int h, Component label,
                       ResourceLocation texture, OnPress onPress) {
            super(x, y, w, h, label, onPress, DEFAULT_NARRATION);
            this.texture = texture;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = isHovered();
            if (hovered && !wasHovered) {
                playUi(AllSoundEvents.CONFIRM_2.getMainEvent());
            }
            wasHovered = hovered;

            // top half of the texture is idle, bottom half is hover
            int v = hovered ? height : 0;
            g.blit(texture, getX(), getY(), 0, v, width, height,
                    width, height * 2);

            // label centred on the button
            Font font = Minecraft.getInstance().font;
            g.drawCenteredString(font, getMessage(),
                    getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
        }
    }

    @Override
    protected void init() {
        // Set before super.init, which places the window from this size; the guiLeft and guiTop
        // read below depend on it.
        setWindowSize(W, H);
        super.init();
        int x = guiLeft, y = guiTop;

        // Coordinate fields stacked 22 pixels apart, matching the X/Y/Z labels drawn in
        // renderWindow.
        xField = numericField(x + 26, y + 26);
        yField = numericField(x + 26, y + 48);
        zField = numericField(x + 26, y + 70);

        // Scroll-list selector over the dimensions known to the client;
        // click or scroll to change.
        List<ResourceKey<Level>> dims = currentDimensions();
        List<Component> labels = new ArrayList<>(dims.size());
        for (ResourceKey<Level> d : dims) labels.add(Component.literal(d.location().getPath()));
        selectedDim = initialDimension(dims);
        // initialDimension always returns an entry of dims, so indexOf finds it; the max only
        // keeps a -1 from reaching setState.
        int initialIndex = Math.max(0, dims.indexOf(selectedDim));
        // Labels and dims share one order, so the index passed to the callback picks the matching
        // key from dims.
        dimInput = new SelectionScrollInput(x + 108, y + 26, 84, 16)
                .forOptions(labels)
                .calling(idx -> selectedDim = dims.get(idx))
                .setState(initialIndex)
                .titled(Component.literal("Dimension"));
        addRenderableWidget(dimInput);

        int by = y + 90;
        addRenderableWidget(new TexturedButton(x + 26, by, 70, 18,
                Component.translatable("screen.minoto.controller.save"), BUTTON_TEX,
                b -> submit(false)));
        addRenderableWidget(new TexturedButton(x + 108, by, 70, 18,
                Component.translatable("screen.minoto.controller.warp"), BUTTON_TEX,
                b -> submit(true)));

        // Must follow the field creation above, since it writes into those fields.
        prefill();
        setInitialFocus(xField);
    }

    private EditBox numericField(int x, int y) {
        EditBox box = new EditBox(font, x, y, 70, 16, Component.empty());
        box.setMaxLength(32);
        // Allows an optional minus, digits and at most one dot; "-", "." and "" also pass, but
        // parseDouble rejects them, so submit still catches the failure.
        box.setFilter(s -> s.matches("-?\\d*\\.?\\d*"));
        addRenderableWidget(box);
        return box;
    }

    private List<ResourceKey<Level>> currentDimensions() {
        // Without a connection only the overworld is offered.
        Set<ResourceKey<Level>> set = minecraft.getConnection() != null
                ? minecraft.getConnection().levels() : Set.of(Level.OVERWORLD);
        List<ResourceKey<Level>> dims = new ArrayList<>(set);
        // An empty set also falls back to the overworld, so dims is never empty and dims.get(0) in
        // initialDimension cannot fail.
        if (dims.isEmpty()) dims.add(Level.OVERWORLD);
        return dims;
    }

    private ResourceKey<Level> initialDimension(List<ResourceKey<Level>> dims) {
        // 1) saved destination's dimension, 2) the client's current level, 3) first entry
        if (be.destDimension() != null) {
            // A saved dimension missing from the client's list falls through to the next choice.
            ResourceKey<Level> stored = ResourceKey.create(Registries.DIMENSION, be.destDimension());
            if (dims.contains(stored)) return stored;
        }
        if (minecraft.level != null && dims.contains(minecraft.level.dimension())) {
            return minecraft.level.dimension();
        }
        return dims.get(0);
    }

    private void prefill() {
        if (be.hasDestination()) {
            // Saved coordinates are shown at two decimals, so a value with more places is
            // shortened when the screen is saved again.
            xField.setValue(round2(be.destX()));
            yField.setValue(round2(be.destY()));
            zField.setValue(round2(be.destZ()));
        } else {
            // Default = world position; if this controller sits on a sub-level
            // (assembled ship) the destination lives in that sub-level's space,
            // so convert out of it.
            Vec3 here = Vec3.atCenterOf(pos);
            ClientSubLevel sub = Sable.HELPER.getContainingClient(pos);
            if (sub != null) here = sub.logicalPose().transformPosition(here);
            xField.setValue(round2(here.x));
            yField.setValue(round2(here.y));
            zField.setValue(round2(here.z));
        }
    }

    private void submit(boolean warpNow) {
        double x, y, z;
        try {
            x = Double.parseDouble(xField.getValue());
            y = Double.parseDouble(yField.getValue());
            z = Double.parseDouble(zField.getValue());
        } catch (NumberFormatException badInput) {
            // deny cue on invalid input
            playUi(AllSoundEvents.DENY.getMainEvent());
            // Returns without closing, so the player keeps the screen open to correct the entry.
            return;
        }
        // Save and Warp both send the fields and the chosen dimension; only warpNow tells the
        // server which button was pressed.
        PacketDistributor.sendToServer(new WarpConfigPayload(pos, x, y, z, selectedDim.location(), warpNow));
        onClose();
    }

    @Override
    protected void renderWindow(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        int x = guiLeft, y = guiTop;
        g.blit(TEXTURE, x, y, 0, 0, W, H);

        // dimension trigger panel: gray border + black fill, white border on hover
        int dx = x + 108, dy = y + 26, dw = 70, dh = 16;
        // Half-open bounds: a cursor at dx+dw is already outside the panel.
        boolean hovered = mouseX >= dx && mouseX < dx + dw && mouseY >= dy && mouseY < dy + dh;
        g.fill(dx, dy, dx + dw, dy + dh, hovered ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(dx + 1, dy + 1, dx + dw - 1, dy + dh - 1, 0xFF000000);
        // Only the path is drawn, so a dimension keyed "minecraft:the_nether" shows as
        // "the_nether".
        g.drawString(font, selectedDim.location().getPath(), dx + 4, dy + 4, 0xFFFFFFFF, false);

        g.drawString(font, "X", x + 14, y + 30, 0xFFFFFF, true);
        g.drawString(font, "Y", x + 14, y + 52, 0xFFFFFF, true);
        g.drawString(font, "Z", x + 14, y + 74, 0xFFFFFF, true);
        g.drawString(font, "Dimension", x + 108, y + 15, 0xFFFFFF, true);
    }

    private static String round2(double v) {
        // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314 and prints "3.14"; a
        // whole number such as 5 prints "5.0".
        return Double.toString(Math.round(v * 100.0) / 100.0);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the screen is open.
        return false;
    }
}
