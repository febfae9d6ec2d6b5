/*
 * Drives the Texture Gadget screen through client input. Clicking the gadget key mapping opens it
 * only while a gadget is held, and a tick is needed before the screen exists. The tests press
 * buttons found by their exact label, right-click and scroll cells of the 3x3 palette grid, and
 * render frames into a 427x240 image. They then check the gadget's components, the drawn text, the
 * tooltip and chosen pixels. openWith gives the held gadget 500000 FE, a palette and upgrades,
 * then opens the screen, so a label change or a grid move breaks these tests.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.torladex.aurbuild.client.keybind.ModKeyMappings;
import com.torladex.aurbuild.client.screen.TextureGadgetScreen;
import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.TexturePalette;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

class GadgetScreenTest extends GameTest {
    /** The panel is centred in the 427x240 GUI, so its 3x3 grid starts at (186, 55). */
    private static final int GRID_X = 186, GRID_Y = 55;

    private ItemStack gadget;

    private void openWith(TexturePalette palette, GadgetUpgrade... upgrades) {
        // 500000 FE is half a full charge, which the energy bar check below depends on.
        gadget = holdGadget(500_000);
        gadget.set(TEXTURE_PALETTE.get(), palette);
        gadget.set(UPGRADES.get(), List.of(upgrades));
        KeyMapping.click(ModKeyMappings.OPEN_GADGET_GUI.getKey());
        mc.tick();
        mc.tick();
    }

    private Button button(String label) {
        // Takes the first child whose label matches exactly; if no child matches, orElseThrow
        // fails the test.
        return mc.screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private void press(String label) {
        Button b = button(label);
        // Clicks one pixel inside the button's top-left corner with the left button (0), and
        // mouseClicked must report the click as handled.
        assertTrue(mc.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0), label);
        mc.tick();
    }

    private GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics gui = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB));
        mc.screen.render(gui, mouseX, mouseY, 0);
        return gui;
    }

    @Test
    void gKeyOpensTheScreenOnlyWithAGadgetAndItClosesWhenTheGadgetGoes() throws Exception {
        // While holding coal the key opens nothing.
        hold(Items.COAL);
        KeyMapping.click(ModKeyMappings.OPEN_GADGET_GUI.getKey());
        mc.tick();
        assertNull(mc.screen);

        // Dirt keeps weight 1 and stone gets 1 + 2 = 3, which gives the tooltip's 3 / 10 and 75%
        // (3 of a total 4).
        openWith(TexturePalette.EMPTY.add(Blocks.DIRT).add(Blocks.STONE).adjustWeight(1, 2));
        assertTrue(mc.screen instanceof TextureGadgetScreen);
        gadget.set(GADGET_MODE.get(), GadgetMode.WEIGHTED);
        level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        click(new BlockPos(2, 64, 0));
        mc.tick();
        // GRID_X + 20 falls in the second 18-pixel cell, the stone entry, so the frame includes
        // its tooltip.
        GuiGraphics gui = render(GRID_X + 20, GRID_Y + 2);
        // Writes the frame to target/texture_gadget_screen.png, which needs the target directory
        // to exist.
        ImageIO.write(gui.image(), "png", new File("target/texture_gadget_screen.png"));
        // The energy shows in short form, 2 / 9 is palette size over the cap, and in weighted mode
        // each entry's weight (1 and 3) is drawn.
        assertTrue(gui.drawnText.containsAll(List.of("Texture Gadget", "500.0k / 1.0M FE", "Palette", "2 / 9", "1", "3",
                "Weighted: scroll a block to change its weight", "Corner A: 2, 64, 0", "Mode: Weighted")), gui.drawnText.toString());
        assertEquals(List.of("Stone", "Weight: 3 / 10 (75%)", "Scroll to change the weight (Shift: by 5)", "Right-click to remove"),
                gui.tooltip);
        // Half the energy bar is filled: its own blue at the left end, under one background layer only.
        assertEquals(0xFF3FB7FF, gui.image().getRGB(112, 35));
        // The low byte of an ARGB pixel is blue: the filled left end at x 112 must be bluer by
        // more than 50 than the bar's empty end at x 318.
        assertTrue((gui.image().getRGB(112, 35) & 0xFF) > (gui.image().getRGB(318, 35) & 0xFF) + 50);

        // Switching to hotbar slot 4 takes the gadget out of the hand, and the next tick closes
        // the screen.
        player.getInventory().selected = 4;
        mc.tick();
        assertNull(mc.screen);
    }

    @Test
    void clearEmptiesThePalette() {
        openWith(TexturePalette.EMPTY.add(Blocks.DIRT));
        press("Clear palette");
        assertTrue(gadget.get(TEXTURE_PALETTE.get()).isEmpty());
    }

    @Test
    void cancelSelectionShowsOnlyWhileCornerAIsSet() {
        openWith(TexturePalette.EMPTY);
        // With no corner set the button exists but is hidden.
        assertFalse(button("Cancel selection").visible);
        level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        click(new BlockPos(2, 64, 0));
        mc.tick();
        press("Cancel selection");
        assertFalse(gadget.get(GADGET_SELECTION.get()).hasA());
        assertFalse(button("Cancel selection").visible);
    }

    @Test
    void modeButtonAlternatesAndItsLabelFollows() {
        openWith(TexturePalette.EMPTY);
        // The button shows the current mode, so pressing Mode: Random switches to weighted and
        // relabels it.
        press("Mode: Random");
        assertEquals(GadgetMode.WEIGHTED, gadget.get(GADGET_MODE.get()));
        press("Mode: Weighted");
        assertEquals(GadgetMode.RANDOM, gadget.get(GADGET_MODE.get()));
    }

    @Test
    void upgradeTogglesShowWhenInstalledAndSwitchTheUpgrade() {
        openWith(TexturePalette.EMPTY.add(Blocks.DIRT), GadgetUpgrade.SILK_TOUCH);
        // Only SILK_TOUCH is installed, so its toggle shows and the void toggle stays hidden.
        assertTrue(button("Silk: ON").visible);
        assertFalse(button("Void: OFF").visible);
        press("Silk: ON");
        // Turning silk touch off lists it in DISABLED_UPGRADES; turning it back on leaves an empty
        // list.
        assertEquals(List.of(GadgetUpgrade.SILK_TOUCH), gadget.get(DISABLED_UPGRADES.get()));
        press("Silk: OFF");
        assertEquals(List.of(), gadget.get(DISABLED_UPGRADES.get()));

        // With silk touch off, two clicks on one stone block repaint a box of 1, and its drop
        // comes back as cobblestone in slot 1.
        press("Silk: ON");
        mc.setScreen(null);
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 4));
        level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        click(new BlockPos(2, 64, 0));
        click(new BlockPos(2, 64, 0));
        assertTrue(player.getInventory().getItem(1).is(Items.COBBLESTONE));
    }

    @Test
    void rightClickOnAFilledSlotRemovesThatEntry() {
        openWith(TexturePalette.EMPTY.add(Blocks.DIRT).add(Blocks.STONE));
        // GRID_X + 18 + 5 lies inside the second cell (stone), and button 1 is a right-click.
        assertTrue(mc.screen.mouseClicked(GRID_X + 18 + 5, GRID_Y + 5, 1));
        assertEquals(List.of(Blocks.DIRT), gadget.get(TEXTURE_PALETTE.get()).blocks());
        // The third cell is empty, so the right-click is not handled.
        assertFalse(mc.screen.mouseClicked(GRID_X + 36 + 5, GRID_Y + 5, 1));
    }

    @Test
    void scrollingAdjustsWeightsOnlyInWeightedMode() {
        openWith(TexturePalette.EMPTY.add(Blocks.DIRT));
        // In the default random mode scrolling is ignored and returns false.
        assertFalse(mc.screen.mouseScrolled(GRID_X + 5, GRID_Y + 5, 0, 1));
        gadget.set(GADGET_MODE.get(), GadgetMode.WEIGHTED);
        // One scroll step adds 1: weight 1 becomes 2.
        mc.screen.mouseScrolled(GRID_X + 5, GRID_Y + 5, 0, 1);
        assertEquals(2, gadget.get(TEXTURE_PALETTE.get()).entry(0).weight());
        mc.shiftDown = true;
        // With Shift each step is 5: 2 becomes 7, then 12 is capped at 10.
        mc.screen.mouseScrolled(GRID_X + 5, GRID_Y + 5, 0, 1);
        mc.screen.mouseScrolled(GRID_X + 5, GRID_Y + 5, 0, 1);
        assertEquals(10, gadget.get(TEXTURE_PALETTE.get()).entry(0).weight());
        // Shift-scrolling down from 10 gives 5.
        mc.screen.mouseScrolled(GRID_X + 5, GRID_Y + 5, 0, -1);
        assertEquals(5, gadget.get(TEXTURE_PALETTE.get()).entry(0).weight());
        mc.shiftDown = false;
        // The second cell is empty, so scrolling there is not handled.
        assertFalse(mc.screen.mouseScrolled(GRID_X + 18 + 5, GRID_Y + 5, 0, 1));
    }

    @Test
    void doneClosesTheScreen() {
        openWith(TexturePalette.EMPTY);
        press("Done");
        assertNull(mc.screen);
    }
}
