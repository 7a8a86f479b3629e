/*
 * Drives the controller screen from the client side. Using the controller opens the screen;
 * simulated clicks, scrolling and typing fill the three coordinate fields and a dimension
 * selector; and the save and warp buttons send the destination. scene moves the assembled ship to
 * x 101.5 and stands the player on it. This lets the reach test move the player back to where the
 * ship's blocks are stored while staying far from where the ship is seen. Buttons are found by
 * their message text, which here is the bare translation key.
 */
package com.minoto.minoto.content.warp.controller;

import static com.minoto.minoto.Game.CONTROLLER;
import static com.minoto.minoto.Game.MC;
import static com.minoto.minoto.Game.controller;
import static com.minoto.minoto.Game.level;
import static com.minoto.minoto.Game.player;
import static com.minoto.minoto.Game.ship;
import static com.minoto.minoto.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.Game;
import com.simibubi.create.AllSoundEvents;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MinotoControllerScreenTest {
    @BeforeEach
    void scene() throws Exception {
        Game.open();
        ServerSubLevel ship = ship();
        // Moving the ship away from the origin separates its world position from its plot, which
        // the reach test relies on.
        SubLevelContainer.getContainer(level).physicsSystem().getPipeline().teleport(ship, new Vector3d(101.5, 70, 1.5), new Quaterniond());
        player.setPos(101.5, 71, 1.5);
    }

    private static MinotoControllerScreen open() {
        // Using the controller's top face opens the screen on the client.
        MC.useItemOn(new BlockHitResult(CONTROLLER, Direction.UP));
        return (MinotoControllerScreen) MC.screen;
    }

    private static List<EditBox> fields(MinotoControllerScreen screen) {
        return screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    private static void click(AbstractWidget widget) {
        MC.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    /** Clicks the field, deletes what it holds and types the text. */
    private static void type(EditBox field, String text) {
        click(field);
        while (!field.getValue().isEmpty()) MC.screen.keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) MC.screen.charTyped(c, 0);
    }

    private static AbstractWidget button(MinotoControllerScreen screen, String key) {
        // Buttons are matched by their label, and the label here is the translation key string
        // itself.
        return screen.children().stream().filter(w -> w.getMessage().getString().equals(key)).findFirst().orElseThrow();
    }

    @Test
    void usingTheControllerOpensTheScreenThatSavesADestination() {
        MinotoControllerScreen screen = open();
        // OPEN is set while the screen is up, and cleared after saving or once the player is gone.
        assertTrue(level.getBlockState(CONTROLLER).getValue(MinotoControllerBlock.OPEN));
        List<EditBox> fields = fields(screen);
        // The fields start at the controller's centre in world space. The ship's pose is at 101.5,
        // 70, 1.5, and the controller's centre is half a block above it, at 70.5.
        assertEquals(List.of("101.5", "70.5", "1.5"), fields.stream().map(EditBox::getValue).toList());
        type(fields.get(0), "250");
        // Typing x8-0 must end in a saved Y of 80, as asserted below.
        type(fields.get(1), "x8-0");
        type(fields.get(2), "-30.5");
        // The selector is the only widget with an empty label that is not a field. One scroll step
        // turns it to the nether, as the saved dimension shows.
        AbstractWidget selector = screen.children().stream().filter(w -> w.getMessage().getString().isEmpty() && !(w instanceof EditBox)).findFirst().orElseThrow();
        screen.mouseScrolled(selector.getX() + 1, selector.getY() + 1, 0, 1);
        click(button(screen, "screen.minoto.controller.save"));

        // Saving closes the screen and takes the block out of OPEN.
        assertNull(MC.screen);
        assertFalse(level.getBlockState(CONTROLLER).getValue(MinotoControllerBlock.OPEN));
        MinotoControllerBlockEntity be = controller(level);
        assertEquals(List.of(250.0, 80.0, -30.5), List.of(be.destX(), be.destY(), be.destZ()));
        assertEquals(Level.NETHER.location(), be.destDimension());

        screen = open();
        // Reopening shows the saved values as Java double strings.
        assertEquals(List.of("250.0", "80.0", "-30.5"), fields(screen).stream().map(EditBox::getValue).toList());
        MC.frame(0, 0);
        // A drawn frame must include the dimension's path and both button keys.
        assertTrue(MC.lastFrame.strings.containsAll(List.of("the_nether", "screen.minoto.controller.save", "screen.minoto.controller.warp")));
        player.discard();
        tick(1);
        // Once the player is discarded, one server tick clears OPEN, with no screen closing it.
        assertFalse(level.getBlockState(CONTROLLER).getValue(MinotoControllerBlock.OPEN));
    }

    @Test
    void aFieldThatDoesNotParseDeniesAndSendsNothing() {
        // Both the empty string and a lone minus fail to parse.
        for (String bad : List.of("", "-")) {
            MinotoControllerScreen screen = open();
            type(fields(screen).get(0), bad);
            click(button(screen, "screen.minoto.controller.save"));
            // The screen stays open, the last sound played is Create's deny, and the block entity
            // gets no destination.
            assertEquals(screen, MC.screen);
            assertEquals(AllSoundEvents.DENY.getMainEvent(), MC.getSoundManager().played.get(MC.getSoundManager().played.size() - 1).sound());
            assertFalse(controller(level).hasDestination());
            // The screen is closed so that the next round opens a fresh one.
            screen.onClose();
        }
    }

    @Test
    void theServerTakesNoDestinationFromOutOfReach() {
        // Beside the controller's plot position, far from where the ship is seen.
        player.setPos(0.5, 64, 0.5);
        // The warp is sent from beside the stored blocks but far from the ship's world position,
        // and the server must not store the destination.
        click(button(open(), "screen.minoto.controller.warp"));
        assertFalse(controller(level).hasDestination());
    }
}
