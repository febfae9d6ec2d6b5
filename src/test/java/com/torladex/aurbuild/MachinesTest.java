/*
 * Drives the coal generator and the upgrade station the way a player would: placing, clicking on
 * the rendered screen, ticking, using capabilities, saving and breaking. It checks the resulting
 * energy, slots, pixels, sounds and drops. A machine is placed at GEN by clicking the block below
 * it with the item in hand, and it opens when clicked empty-handed. clickInto then moves stacks
 * from the player's inventory into menu slots, so it needs a container screen open. The screen
 * works on its own menu, separate from player.containerMenu, so a carried stack can show up on
 * either. Generator energy works out as 100 FE for every tick after the one in which fuel goes in.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torladex.aurbuild.block.CoalGeneratorBlock;
import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;
import com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity;
import com.torladex.aurbuild.client.screen.CoalGeneratorScreen;
import com.torladex.aurbuild.client.screen.UpgradeStationScreen;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.menu.CoalGeneratorMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

class MachinesTest extends GameTest {
    /** The 176x166 panel is centred in the 427x240 GUI. */
    private static final int LEFT = 125, TOP = 37;
    /**
     * GEN sits diagonally next to the player's block at the same height; place clicks the block
     * beneath it, (1, 63, 1).
     */
    private static final BlockPos GEN = new BlockPos(1, 64, 1);

    /**
     * Empties the hand afterwards so the next click on pos is made with nothing held.
     */
    private void place(ItemLike item, BlockPos pos) {
        hold(item);
        click(pos.relative(Direction.DOWN));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /**
     * Only works while a container screen is open; otherwise the cast or the null screen throws.
     */
    private AbstractContainerMenu menu() {
        return ((AbstractContainerScreen<?>) mc.screen).getMenu();
    }

    /**
     * Clicks one pixel inside the slot's top-left corner with the left button, offsetting slot
     * coordinates by the panel origin. (427 - 176) / 2 rounds down to 125 and (240 - 166) / 2 is
     * 37, so a slot at (8, 84) is clicked at (134, 122).
     */
    private void clickSlot(int index) {
        Slot slot = menu().slots.get(index);
        mc.screen.mouseClicked(LEFT + slot.x + 1, TOP + slot.y + 1, 0);
    }

    /** Picks the stack up from the first main inventory slot and clicks it into the menu slot. */
    private void clickInto(ItemStack stack, int slot, int machineSlots) {
        // Inventory index 9 is the first main-inventory slot. clickInto relies on the player's
        // slots following the machine's in the menu, main inventory first, so menu index
        // machineSlots holds that same stack. The first click lifts it onto the cursor and the
        // second puts it into slot. machineSlots is 2 for the generator and 3 for the station.
        player.getInventory().setItem(9, stack);
        clickSlot(machineSlots);
        clickSlot(slot);
    }

    /**
     * Places and opens a generator, then returns the level's block entity so tests can inspect its
     * storage directly.
     */
    private CoalGeneratorBlockEntity openGenerator() {
        place(AurBuild.COAL_GENERATOR_ITEM.get(), GEN);
        click(GEN);
        return (CoalGeneratorBlockEntity) level.getBlockEntity(GEN);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /**
     * Renders the current screen into a 427x240 image and writes it under target/, so calls with
     * the same name overwrite it. Returns the graphics so tests can read its tooltip, drawn text
     * and pixels.
     */
    private GuiGraphics render(String file, int mouseX, int mouseY) throws Exception {
        GuiGraphics gui = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB));
        mc.screen.render(gui, mouseX, mouseY, 0);
        ImageIO.write(gui.image(), "png", new File("target/" + file));
        return gui;
    }

    @Test
    void rightClickOpensTheGeneratorScreenOnAClientMenu() {
        openGenerator();
        assertTrue(mc.screen instanceof CoalGeneratorScreen);
        assertTrue(menu() instanceof CoalGeneratorMenu);
        // The screen's menu is a separate object from the player's container menu.
        assertNotSame(player.containerMenu, menu());
    }

    @Test
    void coalBurnsIntoEnergyUntilTheBufferIsFullAndLightsTheBlock() {
        CoalGeneratorBlockEntity be = openGenerator();
        clickInto(new ItemStack(Items.COAL, 2), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        // After 11 ticks, 1000 FE is 10 ticks at 100 FE, and 1590 of coal's 1600 burn ticks
        // remain, so production starts one tick after the coal goes in.
        ticks(11);
        assertTrue(level.getBlockState(GEN).getValue(CoalGeneratorBlock.LIT));
        assertEquals(13, level.getBlockState(GEN).getLightEmission());
        assertEquals(1000, ((CoalGeneratorMenu) menu()).getEnergyStored());
        assertEquals(1590, ((CoalGeneratorMenu) menu()).getBurnTime());

        // 1000 + 1590 x 100 would be 160,000, so the 100,000 buffer fills long before the first
        // coal burns out. The second coal stays in the slot because no new fuel is lit while the
        // buffer is full.
        ticks(1590);
        assertEquals(CoalGeneratorBlockEntity.CAPACITY, be.getEnergyStorage().getEnergyStored());
        assertEquals(1, be.getItemHandler().getStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL).getCount());
        assertFalse(level.getBlockState(GEN).getValue(CoalGeneratorBlock.LIT));

        // Freeing 500 FE lets the next tick take the last coal and relight the block.
        be.getEnergyStorage().extractEnergy(500, false);
        ticks(1);
        assertTrue(be.getItemHandler().getStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL).isEmpty());
        assertTrue(level.getBlockState(GEN).getValue(CoalGeneratorBlock.LIT));
    }

    @Test
    void lavaLeavesABucketAndTheFuelSlotRefusesNonFuel() {
        CoalGeneratorBlockEntity be = openGenerator();
        // The fuel slot refuses dirt. The rejected stack ends up carried on player.containerMenu
        // rather than on the screen's menu, and it is cleared so the lava goes in through an empty
        // cursor.
        clickInto(new ItemStack(Items.DIRT), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        assertTrue(menu().getCarried().isEmpty());
        assertTrue(player.containerMenu.getCarried().is(Items.DIRT));
        player.containerMenu.setCarried(ItemStack.EMPTY);

        clickInto(new ItemStack(Items.LAVA_BUCKET), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        ticks(1);
        assertTrue(be.getItemHandler().getStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL).is(Items.BUCKET));
        // Lava's 20,000 burn ticks become the burn total, and the emptied bucket stays in the fuel
        // slot.
        assertEquals(20000, be.containerData.get(CoalGeneratorBlockEntity.DATA_BURN_TOTAL));
    }

    @Test
    void chargeSlotGivesTheGadgetWhatItAccepts() {
        CoalGeneratorBlockEntity be = openGenerator();
        clickInto(new ItemStack(Items.LAVA_BUCKET), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        // 149 producing ticks at 100 FE give 14,900.
        ticks(150);
        assertEquals(14_900, be.getEnergyStorage().getEnergyStored());

        player.getInventory().setItem(9, new ItemStack(AurBuild.TEXTURE_GADGET.get()));
        // Shift-clicking menu index 2, the first main-inventory slot, sends the gadget into the
        // charge slot.
        mc.shiftDown = true;
        clickSlot(2);
        mc.shiftDown = false;
        // The stack is fetched before ticking and read afterwards, so charging must change this
        // stack in place.
        ItemStack gadget = be.getItemHandler().getStackInSlot(CoalGeneratorBlockEntity.SLOT_CHARGE);
        ticks(1);
        assertEquals(10_000, gadget.get(ENERGY.get()));
        // In one tick the generator makes 100 and hands over 10,000, so 14,900 + 100 - 10,000 =
        // 5,000; the gadget stops at its configured capacity.
        assertEquals(5_000, be.getEnergyStorage().getEnergyStored());

        // The raised capacity takes effect on the next tick: the gadget takes 2,000 more and the
        // generator ends at 5,000 + 100 - 2,000 = 3,100.
        Config.ENERGY_CAPACITY.set(12_000);
        ticks(1);
        assertEquals(12_000, gadget.get(ENERGY.get()));
        assertEquals(3_100, be.getEnergyStorage().getEnergyStored());
    }

    @Test
    void screenShowsTheSyncedFlameAndEnergyAbove16Bits() throws Exception {
        openGenerator();
        clickInto(new ItemStack(Items.LAVA_BUCKET), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        ticks(700);
        // 699 producing ticks give 69,900, which is above the 65,535 a 16-bit value holds, so the
        // menu must sync the full number.
        assertEquals(69_900, ((CoalGeneratorMenu) menu()).getEnergyStored());
        assertEquals(List.of("69900 / 100000 FE"), render("coal_generator_screen.png", LEFT + 86, TOP + 40).tooltip);
        // Hovering the flame: 20,000 - 700 = 19,300 ticks remain, which at 20 ticks a second is
        // 965 s.
        assertEquals(List.of("Burning: 965s left"), render("coal_generator_screen.png", LEFT + 60, TOP + 40).tooltip);
        GuiGraphics gui = render("coal_generator_screen.png", 0, 0);
        assertTrue(gui.drawnText.containsAll(List.of("Coal Generator", "Inventory")));
        assertEquals(0x80101010, gui.image().getRGB(0, 0), "one dim layer behind the panel");
    }

    @Test
    void capabilitiesExtractEnergyAndInsertFuel() {
        CoalGeneratorBlockEntity be = openGenerator();
        IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, GEN, Direction.UP);
        // The charge slot refuses coal and returns all 3, while the fuel slot takes all 3.
        assertEquals(3, items.insertItem(CoalGeneratorBlockEntity.SLOT_CHARGE, new ItemStack(Items.COAL, 3), false).getCount());
        assertTrue(items.insertItem(CoalGeneratorBlockEntity.SLOT_FUEL, new ItemStack(Items.COAL, 3), false).isEmpty());
        ticks(11);

        IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, GEN, null);
        // The generator accepts no energy from outside but gives up what it holds: 1000 after 11
        // ticks, minus 400 leaves 600.
        assertEquals(0, energy.receiveEnergy(100, false));
        assertEquals(400, energy.extractEnergy(400, false));
        assertEquals(600, be.getEnergyStorage().getEnergyStored());
    }

    @Test
    void savingAndLoadingKeepsItemsEnergyAndBurnTimes() {
        CoalGeneratorBlockEntity be = openGenerator();
        clickInto(new ItemStack(Items.COAL, 5), CoalGeneratorBlockEntity.SLOT_FUEL, 2);
        ticks(30);
        CompoundTag tag = be.saveWithoutMetadata(level.registryAccess());
        // 30 ticks give 29 x 100 = 2900 FE and leave 1600 - 29 = 1571 burn ticks; one of the 5
        // coal is in use, leaving 4 in the slot.
        assertEquals(2900, tag.getInt("Energy"));
        assertEquals(1571, tag.getInt("BurnTime"));

        CoalGeneratorBlockEntity loaded = new CoalGeneratorBlockEntity(GEN, level.getBlockState(GEN));
        loaded.loadWithComponents(tag, level.registryAccess());
        // Comparing the re-saved tag as text checks that loading restores every saved field.
        assertEquals(tag.toString(), loaded.saveWithoutMetadata(level.registryAccess()).toString());
        assertEquals(4, loaded.getItemHandler().getStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL).getCount());
    }

    private List<String> drops() {
        // Each drop appears as its count followed by its id, such as 1 aurbuild:coal_generator.
        return level.droppedItems.stream().map(ItemStack::toString).toList();
    }

    @Test
    void breakingTheGeneratorDropsItselfAndBothSlotsButInCreativeOnlyTheSlots() {
        CoalGeneratorBlockEntity be = openGenerator();
        be.getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL, new ItemStack(Items.COAL, 7));
        be.getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_CHARGE, new ItemStack(AurBuild.TEXTURE_GADGET.get()));
        mc.gameMode.destroyBlock(GEN);
        // In survival the block drops itself first, then the fuel slot, then the charge slot, and
        // the block entity is removed.
        assertEquals(List.of("1 aurbuild:coal_generator", "7 minecraft:coal", "1 aurbuild:texture_gadget"), drops());
        assertTrue(be.isRemoved());

        level.droppedItems.clear();
        // With instabuild set, breaking drops only the slot contents and not the generator item.
        player.getAbilities().instabuild = true;
        place(AurBuild.COAL_GENERATOR_ITEM.get(), GEN);
        ((CoalGeneratorBlockEntity) level.getBlockEntity(GEN)).getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL, new ItemStack(Items.COAL, 7));
        mc.gameMode.destroyBlock(GEN);
        assertEquals(List.of("7 minecraft:coal"), drops());
    }

    /**
     * Places and opens a station, then clicks in a gadget that already carries the given upgrades;
     * the station menu has 3 machine slots.
     */
    private UpgradeStationBlockEntity openStation(GadgetUpgrade... installed) {
        place(AurBuild.UPGRADE_STATION_ITEM.get(), GEN);
        click(GEN);
        ItemStack gadget = new ItemStack(AurBuild.TEXTURE_GADGET.get());
        gadget.set(UPGRADES.get(), List.of(installed));
        clickInto(gadget, UpgradeStationBlockEntity.SLOT_GADGET, 3);
        return (UpgradeStationBlockEntity) level.getBlockEntity(GEN);
    }

    @Test
    void stationShowsTheUpgradedGadgetAndLightsTheArrow() throws Exception {
        openStation();
        assertTrue(mc.screen instanceof UpgradeStationScreen);
        // Samples a pixel in the arrow area before any upgrade is inserted, for comparison with
        // the lit arrow later.
        int dim = render("upgrade_station_screen.png", 0, 0).image().getRGB(LEFT + 105, TOP + 43);
        clickInto(new ItemStack(AurBuild.SILK_TOUCH_UPGRADE.get()), UpgradeStationBlockEntity.SLOT_UPGRADE, 3);
        // The result is read from the screen's menu after a tick: its slot 2 shows the upgraded
        // copy while slot 0 still holds the untouched input.
        mc.tick();
        assertEquals(List.of(GadgetUpgrade.SILK_TOUCH), menu().getSlot(2).getItem().get(UPGRADES.get()));
        assertTrue(menu().getSlot(0).getItem().get(UPGRADES.get()).isEmpty());
        int lit = render("upgrade_station_screen.png", 0, 0).image().getRGB(LEFT + 105, TOP + 43);
        // Only the lowest byte, the blue channel in ARGB, is compared; the lit value must exceed
        // the dim one by more than 50.
        assertTrue((lit & 0xFF) > (dim & 0xFF) + 50);
    }

    @Test
    void takingTheResultInstallsTheUpgradeAndUsesUpTheInputs() {
        UpgradeStationBlockEntity be = openStation(GadgetUpgrade.RANGE_EXTENSION);
        clickInto(new ItemStack(AurBuild.RANGE_UPGRADE.get(), 3), UpgradeStationBlockEntity.SLOT_UPGRADE, 3);
        // Clicking the result installs one upgrade: the existing range extension plus one gives
        // two, the gadget slot empties and the upgrade stack drops from 3 to 2.
        clickSlot(UpgradeStationBlockEntity.SLOT_RESULT);

        ItemStack taken = player.containerMenu.getCarried();
        assertEquals(List.of(GadgetUpgrade.RANGE_EXTENSION, GadgetUpgrade.RANGE_EXTENSION), taken.get(UPGRADES.get()));
        assertTrue(be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_GADGET).isEmpty());
        assertEquals(2, be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_UPGRADE).getCount());
        // Taking the result plays both sounds, in this order.
        assertEquals(List.of(SoundEvents.SMITHING_TABLE_USE, SoundEvents.BEACON_POWER_SELECT), level.playedSounds);

        // The carried gadget stays on the cursor, so the upgrade slot refuses it.
        clickSlot(UpgradeStationBlockEntity.SLOT_UPGRADE);
        assertTrue(player.containerMenu.getCarried().is(AurBuild.TEXTURE_GADGET.get()));

        // A shift-click takes the next result to the hotbar and uses up one more of each input.
        clickSlot(UpgradeStationBlockEntity.SLOT_GADGET);
        // The returned gadget already has two range extensions, so the shift-clicked result has
        // three and the upgrade stack falls from 2 to 1.
        mc.shiftDown = true;
        clickSlot(UpgradeStationBlockEntity.SLOT_RESULT);
        assertEquals(3, player.getInventory().getItem(8).get(UPGRADES.get()).size());
        assertTrue(be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_GADGET).isEmpty());
        assertEquals(1, be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_UPGRADE).getCount());
    }

    @Test
    void installLimitsAndWrongItemsGiveNoResult() {
        // Eight range extensions is the limit, so a ninth gives no result, whereas an efficiency
        // upgrade on the same gadget does.
        UpgradeStationBlockEntity be = openStation(Collections.nCopies(8, GadgetUpgrade.RANGE_EXTENSION).toArray(GadgetUpgrade[]::new));
        clickInto(new ItemStack(AurBuild.RANGE_UPGRADE.get()), UpgradeStationBlockEntity.SLOT_UPGRADE, 3);
        assertTrue(be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_RESULT).isEmpty());

        // Setting the slot directly on the handler also recomputes the result, without any menu
        // click.
        be.items.setStackInSlot(UpgradeStationBlockEntity.SLOT_UPGRADE, new ItemStack(AurBuild.EFFICIENCY_UPGRADE.get()));
        assertFalse(be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_RESULT).isEmpty());
        // A gadget that already has efficiency cannot take a second one.
        assertFalse(GadgetUpgrade.canInstall(List.of(GadgetUpgrade.EFFICIENCY), GadgetUpgrade.EFFICIENCY));

        player.containerMenu.setCarried(new ItemStack(Items.DIRT));
        clickSlot(UpgradeStationBlockEntity.SLOT_RESULT);
        // A silk touch upgrade carried onto the gadget slot is neither swapped nor inserted: it
        // stays carried and the gadget stays in place.
        player.containerMenu.setCarried(new ItemStack(AurBuild.SILK_TOUCH_UPGRADE.get()));
        clickSlot(UpgradeStationBlockEntity.SLOT_GADGET);
        assertTrue(player.containerMenu.getCarried().is(AurBuild.SILK_TOUCH_UPGRADE.get()));
        assertTrue(be.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_GADGET).is(AurBuild.TEXTURE_GADGET.get()));
    }

    @Test
    void stationCapabilityIsTheMenusHandlerAndExtractingTheResultUsesUpTheInputs() {
        openStation();
        // The upgrade inserted through this capability shows in the screen's menu slot 2 without a
        // tick, because both use one handler.
        IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, GEN, null);
        assertTrue(items.insertItem(UpgradeStationBlockEntity.SLOT_UPGRADE, new ItemStack(AurBuild.EFFICIENCY_UPGRADE.get()), false).isEmpty());
        assertEquals(List.of(GadgetUpgrade.EFFICIENCY), menu().getSlot(2).getItem().get(UPGRADES.get()));
        // A simulated extraction returns the result but leaves the gadget in place.
        assertFalse(items.extractItem(UpgradeStationBlockEntity.SLOT_RESULT, 1, true).isEmpty());
        assertFalse(items.getStackInSlot(UpgradeStationBlockEntity.SLOT_GADGET).isEmpty());

        // A real extraction returns the upgraded gadget and uses up both the gadget and the single
        // upgrade, leaving every slot empty.
        assertEquals(List.of(GadgetUpgrade.EFFICIENCY), items.extractItem(UpgradeStationBlockEntity.SLOT_RESULT, 1, false).get(UPGRADES.get()));
        for (int slot = 0; slot < UpgradeStationBlockEntity.SLOT_COUNT; slot++) assertTrue(items.getStackInSlot(slot).isEmpty());
        assertEquals(List.of(SoundEvents.SMITHING_TABLE_USE, SoundEvents.BEACON_POWER_SELECT), level.playedSounds);
    }

    @Test
    void stationSavesItsSlotsAndDropsOnlyTheInputs() {
        UpgradeStationBlockEntity be = openStation();
        be.items.setStackInSlot(UpgradeStationBlockEntity.SLOT_UPGRADE, new ItemStack(AurBuild.VOID_OVERFLOW_UPGRADE.get()));
        UpgradeStationBlockEntity loaded = new UpgradeStationBlockEntity(GEN, level.getBlockState(GEN));
        loaded.loadWithComponents(be.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        // The loaded entity has the result again, along with the saved upgrade.
        assertEquals(List.of(GadgetUpgrade.VOID_OVERFLOW), loaded.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_RESULT).get(UPGRADES.get()));
        assertTrue(loaded.items.getStackInSlot(UpgradeStationBlockEntity.SLOT_UPGRADE).is(AurBuild.VOID_OVERFLOW_UPGRADE.get()));

        mc.gameMode.destroyBlock(GEN);
        // Breaking drops the station and its two inputs but not the result, since the result is an
        // upgraded copy of the dropped gadget.
        assertEquals(List.of("1 aurbuild:upgrade_station", "1 aurbuild:texture_gadget", "1 aurbuild:void_overflow_upgrade"), drops());
    }

    private List<String> tooltip(Item item) {
        // Builds the tooltip with an empty context and normal flags, as one plain string per line.
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void machineAndUpgradeTooltips() {
        // Without shift, each tooltip is the name, a summary and the shift hint.
        assertEquals(List.of("Coal Generator", "Burns furnace fuel into FE", "Hold Shift for details"), tooltip(AurBuild.COAL_GENERATOR_ITEM.get()));
        assertEquals(List.of("Range Extension Upgrade", "Doubles the selection size per axis", "Hold Shift for details"),
                tooltip(AurBuild.RANGE_UPGRADE.get()));
        // With shift down, the details replace the hint; the station's tooltip then has 5 lines.
        mc.shiftDown = true;
        assertEquals(List.of("Coal Generator", "Burns furnace fuel into FE", "Makes 100 FE per tick while burning",
                "Stores up to 100,000 FE", "Charges a Texture Gadget in its charge slot", "Feeds an adjacent ME network (2 FE = 1 AE)"),
                tooltip(AurBuild.COAL_GENERATOR_ITEM.get()));
        assertEquals(5, tooltip(AurBuild.UPGRADE_STATION_ITEM.get()).size());
        assertEquals(List.of("Range Extension Upgrade", "Doubles the selection size per axis", "Installs up to 8 times",
                "Install it at an Upgrade Station"), tooltip(AurBuild.RANGE_UPGRADE.get()));
        assertEquals(List.of("Silk Touch Upgrade", "Replaced blocks drop themselves", "Can be switched on and off in the gadget screen",
                "Install it at an Upgrade Station"), tooltip(AurBuild.SILK_TOUCH_UPGRADE.get()));
    }
}
