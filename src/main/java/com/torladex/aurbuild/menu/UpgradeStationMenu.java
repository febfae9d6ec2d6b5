/*
 * Builds the Upgrade Station container over the item handler of the block entity on the same side.
 * The server is given the entity directly, and the client looks it up at the position the block
 * wrote into the opening data. Three station slots come first: gadget, upgrade, and a result slot
 * that takes no placement. The player's 36 slots follow, and quickMoveStack routes shift-clicks by
 * that order. Taking the result by shift-click also calls consumeInputs on the entity, and the
 * menu stays open only while the entity exists and is in reach.
 */
package com.torladex.aurbuild.menu;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity;
import com.torladex.aurbuild.item.TextureGadgetItem;
import com.torladex.aurbuild.item.UpgradeItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

import static com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity.*;

/**
 * Gadget and upgrade inputs either side of the "+", the result after the arrow, then the player's
 * inventory and hotbar.
 */
public class UpgradeStationMenu extends AbstractContainerMenu {
    private final UpgradeStationBlockEntity blockEntity;

    public UpgradeStationMenu(int containerId, Inventory playerInv, UpgradeStationBlockEntity blockEntity) {
        super(AurBuild.UPGRADE_STATION_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        addSlot(new SlotItemHandler(blockEntity.items, SLOT_GADGET, 44, 35));
        addSlot(new SlotItemHandler(blockEntity.items, SLOT_UPGRADE, 76, 35));
        // The result slot refuses every placement, so items reach it only through the block
        // entity's handler.
        addSlot(new SlotItemHandler(blockEntity.items, SLOT_RESULT, 126, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        // Same layout as the generator menu. Example: i = 10 is inventory slot 19 at x 8 + 1 × 18
        // = 26, y 84 + 1 × 18 = 102, while i = 27 is hotbar slot 0 at y 142.
        for (int i = 0; i < 36; i++)
            addSlot(new Slot(playerInv, i < 27 ? i + 9 : i - 27, 8 + i % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
    }

    /** The extra data is the station's position; the client finds the block entity there. */
    public static UpgradeStationMenu clientFactory(int containerId, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        // The cast expects the client to already have the station's block entity loaded at the
        // position that was sent.
        return new UpgradeStationMenu(containerId, playerInv,
                (UpgradeStationBlockEntity) playerInv.player.level().getBlockEntity(buf.readBlockPos()));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Station slots, result included, empty into the player's slots from the hotbar end first.
        if (index < SLOT_COUNT) {
            if (!moveItemStackTo(stack, SLOT_COUNT, slots.size(), true)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof TextureGadgetItem) {
            if (!moveItemStackTo(stack, SLOT_GADGET, SLOT_GADGET + 1, false)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof UpgradeItem) {
            if (!moveItemStackTo(stack, SLOT_UPGRADE, SLOT_UPGRADE + 1, false)) return ItemStack.EMPTY;
        } else {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // A shift-click moves the result without extracting it, so it uses up the inputs here.
        if (index == SLOT_RESULT) blockEntity.consumeInputs();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the block entity is removed, or when canInteractWithBlock with the
        // extra 4.0 no longer allows the player to reach the station.
        return !blockEntity.isRemoved() && player.canInteractWithBlock(blockEntity.getBlockPos(), 4.0);
    }
}
