/*
 * Runs the mod against Applied Energistics 2 and its own config, using the level, player and
 * client that GameTest provides. The tests cover a gadget linking to a wireless access point and
 * drawing blocks from that network's storage before the player's inventory. They also cover the
 * Coal Generator joining an AE2 grid, charging it and saving its node, config values changing the
 * gadget's rules, and the config screen showing the values. Each test builds what it needs at AP,
 * A and B, then reads results back through chat messages, tooltips, network storage and component
 * values.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.features.GridLinkables;
import appeng.api.ids.AEComponents;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;
import appeng.blockentity.networking.WirelessAccessPointBlockEntity;
import appeng.core.AppEng;
import appeng.me.Grid;

import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;
import com.torladex.aurbuild.component.TexturePalette;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

class Ae2AndConfigTest extends GameTest {
    /**
     * AP lies apart from the x 2 to 4 row the tests repaint, so filling A to B never touches the
     * access point.
     */
    private static final BlockPos AP = new BlockPos(-2, 64, 0), A = new BlockPos(2, 64, 0), B = new BlockPos(4, 64, 0);

    private WirelessAccessPointBlockEntity accessPoint() {
        // Flag 3 updates neighbours and sends the change to clients; the cast expects the access
        // point block to create its block entity at once.
        level.setBlock(AP, AppEng.WIRELESS_ACCESS_POINT.get().defaultBlockState(), 3);
        return (WirelessAccessPointBlockEntity) level.getBlockEntity(AP);
    }

    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    private long stored(MEStorage storage, Item item) {
        // A simulated extract of Long.MAX_VALUE reports the whole stored amount without removing
        // anything.
        return storage.extract(AEItemKey.of(item), Long.MAX_VALUE, Actionable.SIMULATE, IActionSource.ofPlayer(player));
    }

    @Test
    void gadgetLinksToAnAccessPointThroughItsHandler() {
        ItemStack gadget = holdGadget(0);
        assertTrue(accessPoint().link(gadget));
        assertEquals(GlobalPos.of(Level.OVERWORLD, AP), gadget.get(AEComponents.WIRELESS_LINK_TARGET));
        // Tooltip index 2 is the link line, after the name and the energy line.
        assertEquals("Linked to an ME network", tooltip(gadget).get(2));
        // Unlinking goes through the handler AE2 keeps for the gadget item, and it removes the
        // link target component.
        GridLinkables.get(gadget.getItem()).unlink(gadget);
        assertFalse(gadget.has(AEComponents.WIRELESS_LINK_TARGET));
        assertEquals("Not linked to an ME network", tooltip(gadget).get(2));
    }

    @Test
    void linkedGadgetUsesTheNetworkBeforeTheInventory() {
        WirelessAccessPointBlockEntity ap = accessPoint();
        MEStorage storage = ap.getGrid().getStorageService().getInventory();
        storage.insert(AEItemKey.of(Items.DIRT), 2, Actionable.MODULATE, IActionSource.ofPlayer(player));
        ItemStack gadget = holdGadget(1000);
        gadget.set(TEXTURE_PALETTE.get(), TexturePalette.EMPTY.add(Blocks.DIRT));
        ap.link(gadget);
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));
        fill(A, B, Blocks.STONE);
        click(A);
        click(B);
        // Of the 3 dirt needed, the network's 2 are used first and the inventory gives the third
        // (5 becomes 4). The 3 stone blocks break to cobblestone, and those drops are stored in
        // the network.
        assertEquals("Replaced 3 blocks in a box of 3", lastMessage());
        assertEquals(0, stored(storage, Items.DIRT));
        assertEquals(4, player.getInventory().getItem(9).getCount());
        assertEquals(3, stored(storage, Items.COBBLESTONE));

        // After the 996 bedrock the network accepts only one of the next three cobblestone drops
        // (3 becomes 4), and the other two go to the player, so slot 1 holds 2.
        storage.insert(AEItemKey.of(Items.BEDROCK), 996, Actionable.MODULATE, IActionSource.ofPlayer(player));
        fill(A, B, Blocks.STONE);
        click(A);
        click(B);
        assertEquals(4, stored(storage, Items.COBBLESTONE));
        assertEquals(2, player.getInventory().getItem(1).getCount());

        // Removing the access point leaves the gadget only the inventory. Slot 9 has 1 dirt left
        // after the earlier rounds (4 minus 3), so only 1 block is replaced and slot 1 grows to 3.
        level.setBlock(AP, Blocks.AIR.defaultBlockState(), 3);
        fill(A, B, Blocks.STONE);
        click(A);
        click(B);
        assertEquals("Replaced 1 blocks in a box of 3", lastMessage());
        assertEquals(3, player.getInventory().getItem(1).getCount());
    }

    @Test
    void generatorFeedsItsGridAndSavesItsNode() {
        BlockPos gen = new BlockPos(1, 64, 1);
        level.setBlock(gen, AurBuild.COAL_GENERATOR.get().defaultBlockState(), 3);
        CoalGeneratorBlockEntity be = (CoalGeneratorBlockEntity) level.getBlockEntity(gen);
        IInWorldGridNodeHost host = level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, gen, null);
        // The grid node is not there right after placement; it exists after the first tick.
        assertNull(host.getGridNode(Direction.UP));
        mc.tick();
        Grid grid = (Grid) host.getGridNode(Direction.UP).getGrid();
        // Capping the grid at 1000 makes the full-charge check exact.
        grid.setEnergyCapacity(1000);

        be.getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL, new ItemStack(Items.LAVA_BUCKET));
        for (int i = 0; i < 26; i++) mc.tick();
        // The grid reaches its 1000 cap, and the generator's own buffer keeps the 500 the grid
        // could not take.
        assertEquals(1000, grid.getEnergyService().getStoredPower());
        assertEquals(500, be.getEnergyStorage().getEnergyStored());

        CompoundTag tag = be.saveWithoutMetadata(level.registryAccess());
        // The node's saved power sits under ae2_node and then aurbuild_node in the block entity's
        // tag.
        assertEquals(1000, tag.getCompound("ae2_node").getCompound("aurbuild_node").getInt("power"));
        CoalGeneratorBlockEntity loaded = new CoalGeneratorBlockEntity(gen, level.getBlockState(gen));
        loaded.loadWithComponents(tag, level.registryAccess());
        // Comparing the re-saved tag's text checks that a load then save loses nothing.
        assertEquals(tag.toString(), loaded.saveWithoutMetadata(level.registryAccess()).toString());

        mc.gameMode.destroyBlock(gen);
        // Breaking the block also removes its grid node.
        assertNull(host.getGridNode(Direction.UP));
    }

    @Test
    void configValuesDriveTheGadget() {
        // The gadget reads config values when used, so values set here take effect in the clicks
        // that follow.
        Config.ENERGY_PER_BLOCK.set(0);
        Config.MAX_AXIS_LENGTH.set(2);
        ItemStack gadget = holdGadget(0);
        gadget.set(TEXTURE_PALETTE.get(), TexturePalette.EMPTY.add(Blocks.DIRT));
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));
        fill(A, B, Blocks.STONE);
        click(A);
        click(B);
        // With a 2-block axis limit the 3-long box is refused, but corner A stays set. Clicking x
        // 3 then finishes a box of 2 from the same corner A, at 0 FE per block.
        assertEquals("Selection too long: 3 blocks on one axis (max 2)", lastMessage());
        click(new BlockPos(3, 64, 0));
        assertEquals("Replaced 2 blocks in a box of 2", lastMessage());
        assertEquals(0, gadget.get(ENERGY.get()));
        // shiftDown switches the tooltip to its detail lines, where the per-block cost appears.
        mc.shiftDown = true;
        assertTrue(tooltip(gadget).contains("0 FE per block"));
    }

    @Test
    void configScreenListsTheValues() {
        ModContainer mod = ModList.get().getModContainerById(AurBuild.MODID).orElseThrow();
        // Opens the screen through the factory the mod registers as its config-screen extension,
        // with no parent screen.
        mc.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        GuiGraphics gui = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB));
        mc.screen.render(gui, 0, 0, 0);
        // Expects the title, then one name and value line per setting; 50 FE per block and 16 per
        // axis match the values the gadget tests start from.
        assertEquals(List.of("AurBuild Configuration", "Energy capacity: 1000000", "Energy transfer rate: 10000", "Energy per block: 50",
                "Maximum axis length: 16"), gui.drawnText);
    }
}
