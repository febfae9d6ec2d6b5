/*
 * Combines a gadget and an upgrade item into a preview stack shown in the result slot. Any change
 * to the gadget or upgrade slot recomputes the preview through updateResult. Taking the result
 * through extractItem calls consumeInputs, which removes one of each input and plays sounds on the
 * server. updateResult and the handler callback share the updating flag, so writing the result
 * slot does not trigger another recompute.
 */
package com.torladex.aurbuild.block.entity;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.item.TextureGadgetItem;
import com.torladex.aurbuild.item.UpgradeItem;
import com.torladex.aurbuild.menu.UpgradeStationMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Three-slot inventory: gadget input, upgrade input, result output (no insertion).
 * Result is computed automatically when the input slots change; consumeInputs()
 * takes one item from each input slot. State persisted to NBT.
 */
public class UpgradeStationBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_GADGET  = 0;
    public static final int SLOT_UPGRADE = 1;
    public static final int SLOT_RESULT  = 2;
    public static final int SLOT_COUNT   = 3;

    /** Set true while we're writing to the result slot ourselves — prevents
     *  recursive calls into updateResult(). */
    private boolean updating = false;

    public final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            // Changes to the result slot never recompute. The input extractions in consumeInputs
            // do recompute, which clears or refreshes the preview.
            if (!updating && slot != SLOT_RESULT) updateResult();
            setChanged();
        }

        /** Taking the result, by the menu or through the capability, uses up the inputs once. */
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Inputs are consumed only on a real, non-empty take from the result slot. Simulated
            // extracts leave the inputs alone.
            ItemStack taken = super.extractItem(slot, amount, simulate);
            if (slot == SLOT_RESULT && !simulate && !taken.isEmpty()) consumeInputs();
            return taken;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case SLOT_GADGET  -> stack.getItem() instanceof TextureGadgetItem;
                case SLOT_UPGRADE -> stack.getItem() instanceof UpgradeItem;
                // Rejects insertion into the result slot. updateResult fills it through
                // setStackInSlot, which does not go through isItemValid.
                case SLOT_RESULT  -> false;
                default -> false;
            };
        }
    };

    public UpgradeStationBlockEntity(BlockPos pos, BlockState state) {
        super(AurBuild.UPGRADE_STATION_BE.get(), pos, state);
    }

    public void updateResult() {
        // The finally block resets the flag even on the early returns.
        updating = true;
        try {
            ItemStack gadget = items.getStackInSlot(SLOT_GADGET);
            ItemStack upgrade = items.getStackInSlot(SLOT_UPGRADE);

            // A missing or wrong-type input clears the preview.
            if (gadget.isEmpty() || !(gadget.getItem() instanceof TextureGadgetItem)
                    || upgrade.isEmpty() || !(upgrade.getItem() instanceof UpgradeItem ui)) {
                items.setStackInSlot(SLOT_RESULT, ItemStack.EMPTY);
                return;
            }

            // A gadget without the component counts as having no upgrades.
            List<GadgetUpgrade> current = gadget.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
            if (!GadgetUpgrade.canInstall(current, ui.type)) {
                items.setStackInSlot(SLOT_RESULT, ItemStack.EMPTY);
                return;
            }

            // The gadget is copied so the input stays unchanged until the result is taken. The
            // list is copied too, because List.of() cannot be modified.
            ItemStack result = gadget.copy();
            List<GadgetUpgrade> updated = new ArrayList<>(current);
            updated.add(ui.type);
            result.set(ModDataComponents.UPGRADES.get(), updated);
            items.setStackInSlot(SLOT_RESULT, result);
        } finally {
            updating = false;
        }
    }

    public void consumeInputs() {
        // These extractions go through the overridden extractItem on the input slots, so they do
        // not call consumeInputs again.
        items.extractItem(SLOT_GADGET, 1, false);
        items.extractItem(SLOT_UPGRADE, 1, false);
        if (level != null && !level.isClientSide) {
            // A null player sends the sound to every nearby player.
            level.playSound(null, worldPosition,
                    SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS, 0.8f, 1.0f);
            level.playSound(null, worldPosition,
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.4f, 1.6f);
        }
    }

    public void dropContents(Level level, BlockPos pos) {
        // The result slot is not dropped because it is only a preview built from these inputs;
        // dropping it as well would duplicate the gadget.
        Block.popResource(level, pos, items.getStackInSlot(SLOT_GADGET));
        Block.popResource(level, pos, items.getStackInSlot(SLOT_UPGRADE));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.aurbuild.upgrade_station");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // The menu receives this entity itself, so it works on the live handler.
        return new UpgradeStationMenu(containerId, playerInv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // All three slots are saved, including the preview.
        tag.put("Items", items.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Items")) items.deserializeNBT(registries, tag.getCompound("Items"));
    }
}
