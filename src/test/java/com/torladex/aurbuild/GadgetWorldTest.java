/*
 * Exercises the gadget in the level through right-clicks and sneak-clicks. The tests cover
 * building the palette, setting corner A, and repainting the box between two corners from the
 * player's inventory at an energy cost per block. They also check which blocks are skipped, where
 * broken blocks go, how upgrades and creative mode change this, the error messages and the
 * tooltip. Box sizes count every position in the selection, skipped ones included. Most tests
 * paint the y 64 row from A at x 2 to x 4 or 5, and the helpers set up the held gadget, put items
 * into free main slots and total items across the inventory.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.GadgetSelection;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.PaletteEntry;
import com.torladex.aurbuild.component.TexturePalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

class GadgetWorldTest extends GameTest {
    private static final BlockPos A = new BlockPos(2, 64, 0);
    private static final BlockPos B = new BlockPos(4, 64, 0);

    private ItemStack gadgetWith(int energy, List<Block> palette, GadgetUpgrade... upgrades) {
        ItemStack gadget = holdGadget(energy);
        TexturePalette p = TexturePalette.EMPTY;
        for (Block b : palette) p = p.add(b);
        gadget.set(TEXTURE_PALETTE.get(), p);
        gadget.set(UPGRADES.get(), List.of(upgrades));
        return gadget;
    }

    private void give(Item item, int count) {
        // Puts the stack in the first empty main slot; indexOf runs on the sub-list from slot 9,
        // so 9 is added back.
        player.getInventory().setItem(9 + player.getInventory().items.subList(9, 36).indexOf(ItemStack.EMPTY), new ItemStack(item, count));
    }

    private int count(Item item) {
        // Sums counts over the 36 main and hotbar stacks only.
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private void replace(BlockPos a, BlockPos b) {
        // The first click sets corner A and the second sets the far corner, which starts the
        // repaint.
        click(a);
        click(b);
    }

    @Test
    void sneakClickAddsBlocksToThePalette() {
        ItemStack gadget = holdGadget(0);
        level.setBlock(A, Blocks.STONE.defaultBlockState(), 3);
        sneakClick(A);
        assertEquals("Added Stone to the palette", lastMessage());
        // Sneak-clicking a block already in the palette is refused with a message and adds
        // nothing.
        sneakClick(A);
        assertEquals("Stone is already in the palette", lastMessage());
        assertEquals(List.of(Blocks.STONE), gadget.get(TEXTURE_PALETTE.get()).blocks());

        // A block with no item form is refused and the click ends there: no clearing, no cancelling.
        level.setBlock(B, Blocks.FIRE.defaultBlockState(), 3);
        int messages = player.messages.size();
        sneakClick(B);
        gadget.set(GADGET_SELECTION.get(), GadgetSelection.EMPTY.withA(A));
        sneakClick(B);
        // Neither refused sneak-click sends a message.
        assertEquals(messages, player.messages.size());
        assertEquals(List.of(Blocks.STONE), gadget.get(TEXTURE_PALETTE.get()).blocks());
        assertEquals(A, gadget.get(GADGET_SELECTION.get()).cornerA().orElseThrow());

        // Nine entries fill the palette even when they are all the same block.
        gadget.set(TEXTURE_PALETTE.get(), new TexturePalette(Collections.nCopies(9, new PaletteEntry(Blocks.DIRT, 1))));
        level.setBlock(B, Blocks.COBBLESTONE.defaultBlockState(), 3);
        sneakClick(B);
        assertEquals("The palette is full (9 blocks)", lastMessage());
    }

    @Test
    void rightClickSetsCornerAOnlyWithEnergy() {
        // Setting a corner needs the cost of one block, 50 FE at the default: 49 is refused and 50
        // accepted.
        ItemStack gadget = holdGadget(49);
        level.setBlock(A, Blocks.STONE.defaultBlockState(), 3);
        click(A);
        assertEquals("Not enough energy", lastMessage());
        assertFalse(gadget.get(GADGET_SELECTION.get()).hasA());

        gadget.set(ENERGY.get(), 50);
        click(A);
        assertEquals("Corner A set at 2, 64, 0", lastMessage());
        assertEquals(A, gadget.get(GADGET_SELECTION.get()).cornerA().orElseThrow());
        // The accepted corner plays the button click sound and no other sound.
        assertEquals(List.of(SoundEvents.UI_BUTTON_CLICK.value()), level.playedSounds);
    }

    @Test
    void secondCornerRepaintsTheBoxFromTheInventory() {
        ItemStack gadget = gadgetWith(1000, List.of(Blocks.DIRT));
        give(Items.DIRT, 10);
        fill(A, B, Blocks.STONE);
        replace(A, B);

        // Three blocks at 50 FE cost 150, so energy goes from 1000 to 850. Dirt goes from 10 to 7,
        // the broken stone comes back as 3 cobblestone, and the selection clears once the repaint
        // is done.
        for (int x = 2; x <= 4; x++) assertTrue(level.getBlockState(new BlockPos(x, 64, 0)).is(Blocks.DIRT));
        assertEquals("Replaced 3 blocks in a box of 3", lastMessage());
        assertEquals(7, count(Items.DIRT));
        assertEquals(3, count(Items.COBBLESTONE));
        assertEquals(850, gadget.get(ENERGY.get()));
        assertFalse(gadget.get(GADGET_SELECTION.get()).hasA());
    }

    @Test
    void replaceSkipsAirUnbreakableAndBlockEntitiesAndCountsTheWholeBox() {
        gadgetWith(1000, List.of(Blocks.DIRT));
        give(Items.DIRT, 10);
        BlockPos far = new BlockPos(5, 64, 0);
        fill(A, far, Blocks.STONE);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.BEDROCK.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 64, 0), AurBuild.UPGRADE_STATION.get().defaultBlockState(), 3);
        // The box from (2, 64) to (5, 65) has 4 × 2 = 8 positions. The bedrock at x 3, the station
        // at x 4 and the air row at y 65 are skipped, which leaves x 2 and x 5 for 2 replacements.
        replace(A, new BlockPos(5, 65, 0));

        assertEquals("Replaced 2 blocks in a box of 8", lastMessage());
        assertTrue(level.getBlockState(new BlockPos(3, 64, 0)).is(Blocks.BEDROCK));
        assertTrue(level.getBlockState(new BlockPos(4, 64, 0)).is(AurBuild.UPGRADE_STATION.get()));
        assertTrue(level.getBlockState(new BlockPos(2, 65, 0)).isAir());
    }

    @Test
    void replaceSkipsEntriesThePlayerLacksAndStopsWhenNothingIsLeft() {
        gadgetWith(1000, List.of(Blocks.STONE, Blocks.COBBLESTONE));
        give(Items.STONE, 2);
        fill(A, new BlockPos(5, 64, 0), Blocks.DIRT);
        replace(A, new BlockPos(5, 64, 0));

        // Stone is used while the player holds it (2 of it), and cobblestone is skipped since none
        // is held. Once stone runs out the remaining positions stay dirt, so 2 of 4 are replaced
        // from A onward and the 2 broken dirt blocks come back as items.
        assertEquals("Replaced 2 blocks in a box of 4", lastMessage());
        assertEquals(0, count(Items.STONE));
        assertEquals(2, count(Items.DIRT));
        assertTrue(level.getBlockState(A).is(Blocks.STONE));
        assertTrue(level.getBlockState(new BlockPos(5, 64, 0)).is(Blocks.DIRT));
    }

    @Test
    void energyRunsOutPartwayAndEfficiencyHalvesTheCost() {
        ItemStack gadget = gadgetWith(75, List.of(Blocks.DIRT), GadgetUpgrade.EFFICIENCY);
        give(Items.DIRT, 10);
        fill(A, new BlockPos(5, 64, 0), Blocks.STONE);
        replace(A, new BlockPos(5, 64, 0));

        // EFFICIENCY halves 50 to 25 FE a block, so 75 FE pays for 3 of the 4 blocks and leaves 0.
        assertEquals("Out of energy: replaced 3 blocks in a box of 4", lastMessage());
        assertEquals(0, gadget.get(ENERGY.get()));

        Config.ENERGY_PER_BLOCK.set(1);
        gadget.set(ENERGY.get(), 3);
        fill(A, new BlockPos(5, 64, 0), Blocks.STONE);
        replace(A, new BlockPos(5, 64, 0));
        // With a cost of 1, halving still charges 1 per block, so 3 FE again buys exactly 3
        // blocks.
        assertEquals("Out of energy: replaced 3 blocks in a box of 4", lastMessage());
    }

    @Test
    void dropsGoToTheGroundWhenTheInventoryIsFull() {
        gadgetWith(1000, List.of(Blocks.DIRT));
        // Slots 1 to 35 hold full dirt stacks and the gadget fills slot 0, so the 3 cobblestone
        // drops have no room and land in the level.
        for (int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.DIRT, 64));
        fill(A, B, Blocks.STONE);
        replace(A, B);

        assertEquals(3, level.droppedItems.stream().filter(s -> s.is(Items.COBBLESTONE)).count());
    }

    @Test
    void silkTouchAndVoidOverflowChangeTheDrops() {
        ItemStack gadget = gadgetWith(1000, List.of(Blocks.DIRT), GadgetUpgrade.SILK_TOUCH);
        give(Items.DIRT, 10);
        fill(A, B, Blocks.STONE);
        replace(A, B);
        // With silk touch the stone drops as stone.
        assertEquals(3, count(Items.STONE));

        // Listing silk touch in DISABLED_UPGRADES turns it off while it stays installed, so the
        // drops are cobblestone again.
        gadget.set(DISABLED_UPGRADES.get(), List.of(GadgetUpgrade.SILK_TOUCH));
        fill(A, B, Blocks.STONE);
        replace(A, B);
        assertEquals(3, count(Items.COBBLESTONE));

        gadget.set(UPGRADES.get(), List.of(GadgetUpgrade.SILK_TOUCH, GadgetUpgrade.VOID_OVERFLOW));
        gadget.set(DISABLED_UPGRADES.get(), List.of());
        fill(A, B, Blocks.STONE);
        replace(A, B);
        assertEquals(3, count(Items.STONE));
        // With both upgrades active and room in the inventory, the stone drops are stored and
        // nothing reaches the ground.
        assertTrue(level.droppedItems.isEmpty());
    }

    @Test
    void creativeTakesNothingAndCostsNothing() {
        player.getAbilities().instabuild = true;
        ItemStack gadget = gadgetWith(0, List.of(Blocks.DIRT));
        fill(A, B, Blocks.STONE);
        replace(A, B);

        // In creative no items are given or taken and energy stays at 0, yet the whole box is
        // repainted.
        assertEquals("Replaced 3 blocks in a box of 3", lastMessage());
        assertEquals(0, gadget.get(ENERGY.get()));
        assertTrue(level.getBlockState(B).is(Blocks.DIRT));
    }

    @Test
    void randomModePicksEvenlyAndWeightedModeByWeight() {
        player.getAbilities().instabuild = true;
        ItemStack gadget = gadgetWith(0, List.of(Blocks.DIRT, Blocks.COBBLESTONE));
        BlockPos far = new BlockPos(11, 73, 0);
        fill(A, far, Blocks.STONE);
        // The box x 2 to 11 by y 64 to 73 holds 100 blocks. With even odds dirt should be about
        // 50, and 36 to 64 is accepted.
        replace(A, far);
        int dirt = countInBox(far, Blocks.DIRT);
        assertTrue(dirt > 35 && dirt < 65, "dirt " + dirt);

        gadget.set(GADGET_MODE.get(), GadgetMode.WEIGHTED);
        // Dirt's weight becomes 1 + 8 = 9 against cobblestone's 1, so about 90 of 100 is expected
        // and more than 80 is accepted.
        gadget.set(TEXTURE_PALETTE.get(), gadget.get(TEXTURE_PALETTE.get()).adjustWeight(0, 8));
        replace(A, far);
        dirt = countInBox(far, Blocks.DIRT);
        assertTrue(dirt > 80, "dirt " + dirt);
    }

    /**
     * Counts only the z 0 plane from (2, 64) up to far.
     */
    private int countInBox(BlockPos far, Block block) {
        int n = 0;
        for (int x = 2; x <= far.getX(); x++)
            for (int y = 64; y <= far.getY(); y++) if (level.getBlockState(new BlockPos(x, y, 0)).is(block)) n++;
        return n;
    }

    @Test
    void replaceErrors() {
        ItemStack gadget = gadgetWith(1000, List.of());
        replace(A, B);
        // An empty palette refuses the repaint and also clears corner A.
        assertEquals("The palette is empty: sneak + right-click blocks to add them", lastMessage());
        assertFalse(gadget.get(GADGET_SELECTION.get()).hasA());

        gadget.set(TEXTURE_PALETTE.get(), TexturePalette.EMPTY.add(Blocks.DIRT));
        replace(A, new BlockPos(18, 64, 0));
        // x 2 to 18 is 17 blocks long, one more than the 16 allowed, and corner A stays set after
        // the refusal.
        assertEquals("Selection too long: 17 blocks on one axis (max 16)", lastMessage());
        gadget.set(UPGRADES.get(), List.of(GadgetUpgrade.RANGE_EXTENSION));
        // With RANGE_EXTENSION installed, clicking x 18 again completes the 17-long box from the
        // kept corner. It replaces 0 because the row is air.
        click(new BlockPos(18, 64, 0));
        assertEquals("Replaced 0 blocks in a box of 17", lastMessage());

        Config.MAX_AXIS_LENGTH.set(64);
        gadget.set(UPGRADES.get(), List.of());
        replace(A, new BlockPos(18, 79, 15));
        // With a 64 axis limit the box is 17 × 16 × 16 = 4352 blocks, which is over the 4096 total
        // cap.
        assertEquals("Selection too big: 4352 blocks (max 4096)", lastMessage());
    }

    @Test
    void sneakUseInTheAirCancelsTheCornerThenClearsThePalette() {
        ItemStack gadget = gadgetWith(1000, List.of(Blocks.DIRT));
        // Sneak-use in the air first cancels a pending corner, and only when no corner is pending
        // does it clear the palette.
        click(A);
        player.setShiftKeyDown(true);
        mc.startUseItem(null);
        assertEquals("Selection cancelled", lastMessage());
        assertFalse(gadget.get(GADGET_SELECTION.get()).hasA());
        mc.startUseItem(null);
        assertEquals("Palette cleared", lastMessage());
        assertTrue(gadget.get(TEXTURE_PALETTE.get()).isEmpty());
    }

    @Test
    void pendingCornerIsDroppedOnceTheGadgetLeavesTheHands() {
        ItemStack gadget = gadgetWith(1000, List.of(Blocks.DIRT));
        click(A);
        mc.tick();
        // The corner survives a tick while the gadget is held; after switching to slot 1, the next
        // tick resets the selection to EMPTY.
        assertTrue(gadget.get(GADGET_SELECTION.get()).hasA());
        player.getInventory().selected = 1;
        mc.tick();
        assertEquals(GadgetSelection.EMPTY, gadget.get(GADGET_SELECTION.get()));
    }

    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void energyBarAndTooltipLayers() {
        ItemStack gadget = gadgetWith(0, List.of(Blocks.DIRT), GadgetUpgrade.RANGE_EXTENSION, GadgetUpgrade.RANGE_EXTENSION,
                GadgetUpgrade.SILK_TOUCH);
        Item item = gadget.getItem();
        // The bar is hidden at 0 FE, and a full charge gives width 13.
        assertFalse(item.isBarVisible(gadget));
        gadget.set(ENERGY.get(), 1_000_000);
        assertTrue(item.isBarVisible(gadget));
        assertEquals(13, item.getBarWidth(gadget));

        // The collapsed tooltip has the name, energy and link lines, then a blank line and two
        // hold hints.
        assertEquals(List.of("Texture Gadget", "Energy: 1000000 / 1000000 FE", "Not linked to an ME network", "",
                "Hold Shift for details", "Hold Ctrl for help"), tooltip(gadget));

        gadget.set(DISABLED_UPGRADES.get(), List.of(GadgetUpgrade.SILK_TOUCH));
        click(A);
        mc.shiftDown = true;
        // Shift shows the details. With two range extensions the axis limit reads 64 against the
        // default 16, silk touch shows OFF because it is disabled, the duplicate upgrade is shown
        // as ×2, and corner A comes from the click.
        assertEquals(List.of("Texture Gadget", "Energy: 1000000 / 1000000 FE", "Not linked to an ME network", "",
                "50 FE per block", "Up to 64 blocks per axis", "Upgrades:", " • Silk Touch  OFF", " • Range Extension ×2",
                "Palette (1/9):", " • Dirt", "Corner A: 2, 64, 0"), tooltip(gadget).stream().toList());

        mc.shiftDown = false;
        mc.controlDown = true;
        // Ctrl replaces the lines after the blank line with usage help.
        assertEquals(List.of("", "Sneak + right-click a block: add it to the palette",
                "Right-click two corners: repaint the box between them", "Press G: open the gadget screen"),
                tooltip(gadget).subList(3, 7));
    }

    @Test
    void energyCapabilityIsBoundByTheConfiguredCapacityAndRate() {
        Config.ENERGY_CAPACITY.set(100);
        Config.ENERGY_TRANSFER_RATE.set(30);
        ItemStack gadget = holdGadget(0);
        IEnergyStorage energy = gadget.getCapability(Capabilities.EnergyStorage.ITEM);

        // Capacity 100 and rate 30 cap each call at 30, and a simulated receive (true) reports 30
        // without storing it.
        assertEquals(30, energy.receiveEnergy(50, false));
        assertEquals(30, energy.receiveEnergy(50, true));
        assertEquals(30, gadget.get(ENERGY.get()));
        energy.receiveEnergy(30, false);
        energy.receiveEnergy(30, false);
        // 30 + 30 + 30 is 90, so only 10 more fits and the next call gets 0.
        assertEquals(10, energy.receiveEnergy(30, false));
        assertEquals(0, energy.receiveEnergy(30, false));
        // Extraction is capped at 30 too, which leaves 100 - 30 = 70.
        assertEquals(30, energy.extractEnergy(50, false));
        assertEquals(70, energy.getEnergyStored());
    }
}
