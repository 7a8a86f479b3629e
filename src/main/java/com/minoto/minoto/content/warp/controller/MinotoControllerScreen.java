/*
 * Client screen for editing a controller's warp destination. It fills three coordinate fields and
 * a dimension choice from the block entity's saved destination, or from where the block currently
 * appears, and sends them on SAVE or WARP. open() sends sendControllerView with true before
 * showing the screen, and removed() sends false for the same position, so each open notice has a
 * matching close. init() builds the widgets and calls prefill() last, because prefill writes into
 * the fields init has just created. submit() parses the fields, sends the config and closes the
 * screen.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;
import com.minoto.minoto.MinotoPackets;
import com.minoto.minoto.foundation.SubLevels;
import com.simibubi.create.AllSoundEvents;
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

/**
 * Controller GUI: a window texture with three numeric coordinate fields, a dimension selector,
 * and two SAVE/WARP buttons. While open it holds a view subscription
 * (via {@link MinotoPackets#sendControllerView}).
 */
public class MinotoControllerScreen extends AbstractSimiScreen {

    /**
     * Window size in GUI pixels, also used as the blit region of the window texture in
     * renderWindow.
     */
    private static final int W = 200;
    private static final int H = 127;
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(Minoto.MODID,
        "textures/gui/controller.png");
    private static final ResourceLocation BUTTON_TEX = ResourceLocation.fromNamespaceAndPath(Minoto.MODID,
        "textures/gui/warp_button.png");
    private static final String TITLE_KEY = "screen.minoto.controller";
    private static final String SAVE_KEY = "screen.minoto.controller.save";
    private static final String WARP_KEY = "screen.minoto.controller.warp";

    /**
     * Read in init and prefill for the stored destination and dimension.
     */
    private final MinotoControllerBlockEntity be;
    private final BlockPos pos;

    private EditBox xField, yField, zField;
    private ResourceKey<Level> selectedDim;
    private ScrollInput dimInput;

    private MinotoControllerScreen(MinotoControllerBlockEntity be) {
        super(Component.translatable(TITLE_KEY));
        this.be = be;
        // Cached so removed() can send the close notice for exactly the position that open()
        // announced.
        this.pos = be.getBlockPos();
    }

    /** Plays a UI sound. */
    private static void playUi(SoundEvent event) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(event, 1.0f));
    }

    /** Opens the controller GUI for the given block entity and begins a view subscription. */
    public static void open(MinotoControllerBlockEntity be) {
        // The open notice goes out before setScreen, and the matching close is sent from
        // removed().
        MinotoPackets.sendControllerView(be.getBlockPos(), true);
        Minecraft.getInstance().setScreen(new MinotoControllerScreen(be));
    }

    /** Closes the view subscription when the screen is dismissed. */
    @Override
    public void removed() {
        super.removed();
        // removed() runs whenever this screen stops being the current one, so dismissing with
        // Escape and closing via onClose after a submit both end the subscription.
        MinotoPackets.sendControllerView(pos, false);
    }

    /**
     * Button whose texture holds two stacked frames of the button's own size: the normal frame on
     * top and the hover frame below it.
     */
    private static class TexturedButton extends Button {
        private final ResourceLocation texture;
        /**
         * Hover state from the previous frame, kept so the sound fires only when hovering begins.
         */
        private boolean wasHovered = false;

        TexturedButton(int x, int y, int w, int h, Component label, ResourceLocation texture, Button.OnPress onPress) {
            super(x, y, w, h, label, onPress, DEFAULT_NARRATION);
            this.texture = texture;
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = isHovered();
            // Fires on the single frame where hover starts, not on every frame while the mouse
            // stays over the button.
            if (hovered && !wasHovered) playUi(AllSoundEvents.CONFIRM_2.getMainEvent());
            wasHovered = hovered;
            int v = hovered ? this.height : 0; // second frame (below) = hover
            // The texture is treated as width by twice the height. For an 18-pixel button, v is 0
            // for the normal frame and 18 for the hover frame.
            g.blit(texture, this.getX(), this.getY(), 0, v, this.width, this.height, this.width, this.height * 2);
            Font font = Minecraft.getInstance().font;
            // (height - 8) / 2 centres an 8-pixel text line vertically; with height 18 the text
            // starts 5 pixels down.
            g.drawCenteredString(font, this.getMessage(), this.getX() + this.width / 2,
                this.getY() + (this.height - 8) / 2, 0xFFFFFFFF);
        }
    }

    @Override
    protected void init() {
        // The window size must be set before super.init(), which places the window; guiLeft and
        // guiTop are read right after.
        setWindowSize(W, H);
        super.init();
        int x = guiLeft, y = guiTop;

        // Coordinate fields.
        xField = numericField(x + 26, y + 26);
        // Fields sit 22 pixels apart vertically, matching the X/Y/Z labels drawn in renderWindow.
        yField = numericField(x + 26, y + 48);
        zField = numericField(x + 26, y + 70);

        // Dimension selector.
        List<ResourceKey<Level>> dims = currentDimensions();
        List<Component> labels = new ArrayList<>(dims.size());
        // labels and dims share indices, so the selector's index maps straight back to a key
        // through dims.get.
        for (ResourceKey<Level> key : dims) labels.add(Component.literal(key.location().getPath()));
        selectedDim = initialDimension(dims);
        // initialDimension only returns members of dims, so indexOf finds it; Math.max still turns
        // a -1 into the first option.
        int initialIndex = Math.max(0, dims.indexOf(selectedDim));
        dimInput = new SelectionScrollInput(x + 108, y + 26, 84, 16)
            .forOptions(labels)
            .calling(idx -> selectedDim = dims.get(idx))
            .setState(initialIndex)
            .titled(Component.literal("Dimension"));
        addRenderableWidget(dimInput);

        // Interactive buttons — they hover-highlight (second texture frame) and play a sound on hover.
        int by = y + 90;
        // Both buttons share row by and width 70. SAVE passes warpNow false and WARP passes true.
        addRenderableWidget(new TexturedButton(x + 26, by, 70, 18, Component.translatable(SAVE_KEY), BUTTON_TEX, b -> submit(false)));
        addRenderableWidget(new TexturedButton(x + 108, by, 70, 18, Component.translatable(WARP_KEY), BUTTON_TEX, b -> submit(true)));

        // Must run after the fields exist, and it overwrites their empty initial text.
        prefill();
        setInitialFocus(xField);
    }

    private EditBox numericField(int x, int y) {
        EditBox box = new EditBox(font, x, y, 70, 16, Component.empty());
        // Caps typed text at 32 characters.
        box.setMaxLength(32);
        // For example, "-12.5" and "-.5" pass, while "1.2.3" and "1-" are rejected. Partial
        // entries such as "", "-" or "." are allowed while typing and are caught when parsing in
        // submit.
        box.setFilter(s -> s.matches("-?\\d*\\.?\\d*")); // digits, one optional leading '-', one optional '.'
        addRenderableWidget(box);
        return box;
    }

    /** Dimensions offered by the selector. */
    private List<ResourceKey<Level>> currentDimensions() {
        // Every dimension the client's connection knows about; overworld if there is none.
        Set<ResourceKey<Level>> set = Minecraft.getInstance().getConnection() != null
            ? Minecraft.getInstance().getConnection().levels() : Set.of(Level.OVERWORLD);
        // Copied into a list so options have indices; their order is the set's iteration order.
        List<ResourceKey<Level>> dims = new ArrayList<>(set);
        // Guarantees at least one option, so dims.get(0) in initialDimension cannot fail.
        if (dims.isEmpty()) dims.add(Level.OVERWORLD);
        return dims;
    }

    /**
     * Preference order: the stored destination if it is offered, then the player's current
     * dimension, then the first option. Example: a stored dimension absent from the connection's
     * levels while the player is in the overworld yields the overworld.
     */
    private ResourceKey<Level> initialDimension(List<ResourceKey<Level>> dims) {
        if (be.destDimension() != null) {
            ResourceKey<Level> stored = ResourceKey.create(Registries.DIMENSION, be.destDimension());
            if (dims.contains(stored)) return stored;
        }
        if (Minecraft.getInstance().level != null && dims.contains(Minecraft.getInstance().level.dimension())) {
            return Minecraft.getInstance().level.dimension();
        }
        return dims.get(0);
    }

    /** Pre-fills with the saved destination, or the ship's current visual world position. */
    private void prefill() {
        // A saved destination takes priority over the controller's current position.
        if (be.hasDestination()) {
            xField.setValue(round2(be.destX()));
            yField.setValue(round2(be.destY()));
            zField.setValue(round2(be.destZ()));
        } else {
            ClientSubLevel sub = Sable.HELPER.getContainingClient(pos);
            // Without a saved destination, the fields start at where the controller is currently
            // shown, resolved through its containing client sub-level.
            Vec3 here = SubLevels.visualPositionOf(sub, pos);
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
            playUi(AllSoundEvents.DENY.getMainEvent());
            return;
        }
        // selectedDim is assigned in init before any button exists, so it is set whenever a button
        // can call this.
        MinotoPackets.sendWarpConfig(pos, x, y, z, selectedDim.location(), warpNow);
        // Closing leads to removed(), which sends the view close notice.
        onClose();
    }

    @Override
    protected void renderWindow(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        int x = guiLeft, y = guiTop;
        g.blit(TEXTURE, x, y, 0, 0, W, H);

        // Dimension box: grey border (white when hovered) around a black fill.
        int dx = x + 108, dy = y + 26, dw = 70, dh = 16;
        // Half-open bounds: x from dx to dx + 69 counts as inside, and dx + 70 does not.
        boolean hovered = mouseX >= dx && mouseX < dx + dw && mouseY >= dy && mouseY < dy + dh;
        g.fill(dx, dy, dx + dw, dy + dh, hovered ? 0xFFFFFFFF : 0xFFA0A0A0);
        // Filling the inner rectangle inset by 1 leaves a 1-pixel border in the outer colour.
        g.fill(dx + 1, dy + 1, dx + dw - 1, dy + dh - 1, 0xFF000000);
        g.drawString(font, selectedDim.location().getPath(), dx + 4, dy + 4, 0xFFFFFFFF, false);

        // Labels sit 4 pixels below each field's top edge (26 to 30, 48 to 52, 70 to 74).
        g.drawString(font, "X", x + 14, y + 30, 0xFFFFFF, true);
        g.drawString(font, "Y", x + 14, y + 52, 0xFFFFFF, true);
        g.drawString(font, "Z", x + 14, y + 74, 0xFFFFFF, true);
        g.drawString(font, "Dimension", x + 108, y + 15, 0xFFFFFF, true);
    }

    /**
     * Rounds to two decimals for display. Example: 12.3456 becomes 1234.56, rounds to 1235 and
     * divides back to 12.35. Whole numbers come out as "64.0".
     */
    private static String round2(double v) {
        return Double.toString(Math.round(v * 100.0) / 100.0);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
