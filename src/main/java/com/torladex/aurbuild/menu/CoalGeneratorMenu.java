/*
 * Builds the Coal Generator container on both sides with one constructor. The server passes the
 * block entity's item handler and its ContainerData, while the client gets an empty handler and a
 * data array that the registered data slots fill in from the server. The two generator slots come
 * first and the player's 36 slots follow, and quickMoveStack decides direction by that order. For
 * menu index i, i below 27 maps to inventory slot i + 9 in three rows, and i from 27 maps to
 * hotbar slot i - 27 at y 142. The getters turn the synced data into burn times and a 32-bit
 * energy value for the screen.
 */
package com.torladex.aurbuild.menu;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.item.TextureGadgetItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import static com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity.*;

/**
 * Fuel slot under the flame, charge slot right of the energy bar, then the player's inventory and
 * hotbar below the label at y 72.
 */
public class CoalGeneratorMenu extends AbstractContainerMenu {
    private final ContainerData data;

    public CoalGeneratorMenu(int containerId, Inventory playerInv, IItemHandler items, ContainerData data) {
        super(AurBuild.COAL_GENERATOR_MENU.get(), containerId);
        this.data = data;
        addSlot(new SlotItemHandler(items, SLOT_FUEL, 56, 53));
        addSlot(new SlotItemHandler(items, SLOT_CHARGE, 116, 35));
        // Main inventory rows from y 84, hotbar at y 142.
        for (int i = 0; i < 36; i++)
            addSlot(new Slot(playerInv, i < 27 ? i + 9 : i - 27, 8 + i % 9 * 18, i < 27 ? 84 + i / 9 * 18 : 142));
        // Registers each data value for syncing from server to client; without it the client's
        // SimpleContainerData would keep its initial values.
        addDataSlots(data);
    }

    /** The client copy: an empty handler and data values that the server fills in. */
    public static CoalGeneratorMenu clientFactory(int containerId, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        // The buffer is left unread because the generator block opens its menu without extra data.
        return new CoalGeneratorMenu(containerId, playerInv, new ItemStackHandler(SLOT_COUNT), new SimpleContainerData(DATA_COUNT));
    }

    public int getBurnTime() {
        return data.get(DATA_BURN);
    }

    public int getBurnTimeTotal() {
        return data.get(DATA_BURN_TOTAL);
    }

    /** Each half arrives as a signed 16-bit value, so both are masked before they are joined. */
    public int getEnergyStored() {
        // Example: 100000 is 0x186A0, so the low half 0x86A0 arrives as -31072 and masks back to
        // 34464. The high half is 1, shifted to 65536, and 65536 | 34464 gives 100000 again.
        return (data.get(DATA_ENERGY_LO) & 0xFFFF) | (data.get(DATA_ENERGY_HI) & 0xFFFF) << 16;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Generator slots empty into the player's slots, filled from the hotbar end first because
        // of the reverse flag.
        if (index < SLOT_COUNT) {
            if (!moveItemStackTo(stack, SLOT_COUNT, slots.size(), true)) return ItemStack.EMPTY;
        } else if (AbstractFurnaceBlockEntity.isFuel(stack)) {
            if (!moveItemStackTo(stack, SLOT_FUEL, SLOT_FUEL + 1, false)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof TextureGadgetItem) {
            if (!moveItemStackTo(stack, SLOT_CHARGE, SLOT_CHARGE + 1, false)) return ItemStack.EMPTY;
        } else {
            return ItemStack.EMPTY;
        }
        // moveItemStackTo shrinks the slot's own stack in place, so an emptied slot is reset and a
        // partly moved one is marked changed.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // A non-empty result makes the caller repeat the shift-click on the same slot;
        // ItemStack.EMPTY ends it.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
