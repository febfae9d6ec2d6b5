/*
 * Burns furnace fuel from one slot into an internal FE buffer, then in serverTick pushes that
 * buffer out: first into a gadget in the charge slot, then into an AE2 network through Ae2Bridge
 * when AE2 is loaded and a node exists. serverTick counts the burn down and refuels only when the
 * burn has ended and the buffer is not full. It also flips the block's LIT property when the burn
 * state changes and mirrors energy and burn progress into containerData for the menu. The item
 * handler, energy buffer, burn counters and ae2Node are shared by the tick, the menu, NBT
 * save/load and the AE2 lifecycle hooks.
 */
package com.torladex.aurbuild.block.entity;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.block.CoalGeneratorBlock;
import com.torladex.aurbuild.compat.ae2.Ae2Bridge;
import com.torladex.aurbuild.item.TextureGadgetItem;
import com.torladex.aurbuild.menu.CoalGeneratorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Coal-powered FE generator with a charge slot that pushes stored FE into a
 * Texture Gadget placed there. AE2 network integration via Ae2Bridge (active
 * only when AE2 is loaded at runtime).
 */
public class CoalGeneratorBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * CAPACITY bounds both the buffer and per-tick production. From empty, a full buffer takes
     * 1000 burning ticks at 100 FE each. OUTPUT_RATE caps each gadget or AE2 transfer and is also
     * the buffer's extract limit.
     */
    public static final int CAPACITY     = 100_000;
    public static final int FE_PER_TICK  = 100;
    public static final int OUTPUT_RATE  = 10_000;

    public static final int SLOT_FUEL    = 0;
    public static final int SLOT_CHARGE  = 1;
    public static final int SLOT_COUNT   = 2;

    /**
     * Energy takes two data slots because the stored value can exceed 16 bits: CAPACITY 100_000 is
     * above 65_535.
     */
    public static final int DATA_ENERGY_LO    = 0;
    public static final int DATA_ENERGY_HI    = 1;
    public static final int DATA_BURN         = 2;
    public static final int DATA_BURN_TOTAL   = 3;
    public static final int DATA_COUNT        = 4;

    /**
     * Any slot change marks the block entity dirty so the inventory is saved.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case SLOT_FUEL -> AbstractFurnaceBlockEntity.isFuel(stack);
                case SLOT_CHARGE -> stack.getItem() instanceof TextureGadgetItem;
                default -> false;
            };
        }
    };

    /**
     * The receive rate is 0, so outside callers of receiveEnergy cannot fill the buffer. Only
     * produce and set add energy.
     */
    private final InternalEnergy energy = new InternalEnergy(CAPACITY, OUTPUT_RATE);

    /**
     * burnTime holds the ticks left on the current fuel. burnTimeTotal holds that fuel's full
     * duration, so the menu can show progress.
     */
    private int burnTime = 0;
    private int burnTimeTotal = 0;

    public final ContainerData containerData = new SimpleContainerData(DATA_COUNT);

    /** Opaque AE2 node handle; typed as Object so this class references no
     *  AE2 types. */
    @Nullable
    public Object ae2Node = null;

    /**
     * Evaluated once, when the class loads.
     */
    private static final boolean AE2_LOADED =
            ModList.get().isLoaded("ae2");

    public CoalGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(AurBuild.COAL_GENERATOR_BE.get(), pos, state);
    }

    public ItemStackHandler getItemHandler() { return items; }

    public IEnergyStorage getEnergyStorage() { return energy; }

    /**
     * Drops both the fuel and the charge slot.
     */
    public void dropContents(Level level, BlockPos pos) {
        for (int i = 0; i < items.getSlots(); i++) {
            Block.popResource(level, pos, items.getStackInSlot(i));
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CoalGeneratorBlockEntity be) {
        boolean wasLit = state.getValue(CoalGeneratorBlock.LIT);
        boolean dirty = false;

        boolean isLit = be.burnTime > 0;
        if (isLit) {
            be.burnTime--;
            // Production is clipped to free space. With 99_950 stored, produced = min(100, 50) =
            // 50. When the buffer is full, burnTime still counts down while nothing is added.
            int produced = Math.min(FE_PER_TICK, CAPACITY - be.energy.getEnergyStored());
            if (produced > 0) be.energy.produce(produced);
            dirty = true;
        }

        // This runs after the decrement, so fuel is taken on the same tick the previous burn
        // reaches 0. A full buffer leaves the fuel in its slot.
        if (be.burnTime == 0 && be.energy.getEnergyStored() < CAPACITY) {
            ItemStack fuel = be.items.getStackInSlot(SLOT_FUEL);
            // Items missing from the furnace fuel map give 0, which blocks ignition.
            int duration = AbstractFurnaceBlockEntity.getFuel().getOrDefault(fuel.getItem(), 0);
            if (!fuel.isEmpty() && duration > 0) {
                be.burnTime = duration;
                be.burnTimeTotal = duration;
                // The remainder is read before shrinking; a lava bucket, for example, leaves an
                // empty bucket. shrink changes the slot's stack in place, so the dirty flag
                // handles saving.
                ItemStack remainder = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                if (!remainder.isEmpty()) {
                    be.items.setStackInSlot(SLOT_FUEL, remainder);
                } else if (fuel.isEmpty()) {
                    be.items.setStackInSlot(SLOT_FUEL, ItemStack.EMPTY);
                }
                dirty = true;
            }
        }

        ItemStack gadget = be.items.getStackInSlot(SLOT_CHARGE);
        if (!gadget.isEmpty() && be.energy.getEnergyStored() > 0) {
            // Null when the gadget item exposes no energy capability.
            IEnergyStorage gadgetStorage = gadget.getCapability(Capabilities.EnergyStorage.ITEM);
            if (gadgetStorage != null && gadgetStorage.canReceive()) {
                // With 25_000 stored, 10_000 is offered. Only what the gadget actually accepts is
                // removed from the buffer.
                int toSend = Math.min(OUTPUT_RATE, be.energy.getEnergyStored());
                int accepted = gadgetStorage.receiveEnergy(toSend, false);
                if (accepted > 0) {
                    be.energy.consume(accepted);
                    dirty = true;
                }
            }
        }

        // AE2 network injection — only when AE2 is present and we have a node.
        if (AE2_LOADED && be.ae2Node != null && be.energy.getEnergyStored() > 0) {
            // The amount the bridge reports as sent is removed from the buffer.
            int sent = Ae2Bridge.injectIntoNetwork(
                    be, be.energy.getEnergyStored(), OUTPUT_RATE);
            if (sent > 0) {
                be.energy.consume(sent);
                dirty = true;
            }
        }

        // Update LIT only on real transitions.
        boolean isLitNow = be.burnTime > 0;
        if (isLitNow != wasLit) {
            // Flag 3 causes a block update and sends the change to clients. Writing only on a
            // change avoids a block update every tick.
            level.setBlock(pos, state.setValue(CoalGeneratorBlock.LIT, isLitNow), 3);
        }

        // Sync energy + burn-state to the open menu (split across two 16-bit slots).
        int stored = be.energy.getEnergyStored();
        // Example: 100_000 is 0x186A0, so LO = 0x86A0 (34_464) and HI = 0x1. Combining HI << 16 |
        // LO gives back 100_000.
        be.containerData.set(DATA_ENERGY_LO, stored & 0xFFFF);
        be.containerData.set(DATA_ENERGY_HI, (stored >>> 16) & 0xFFFF);
        be.containerData.set(DATA_BURN, be.burnTime);
        be.containerData.set(DATA_BURN_TOTAL, be.burnTimeTotal);

        // Saves are requested only on ticks that changed fuel, energy or burn time.
        if (dirty) be.setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.aurbuild.coal_generator");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // The menu gets this entity's own handler and containerData, so the slots and values it
        // shows are the live ones.
        return new CoalGeneratorMenu(containerId, playerInv, items, containerData);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Items", items.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("BurnTime", burnTime);
        tag.putInt("BurnTimeTotal", burnTimeTotal);
        // AE2 data is written only while a node exists.
        if (AE2_LOADED && ae2Node != null) {
            Ae2Bridge.save(this, tag);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Items")) items.deserializeNBT(registries, tag.getCompound("Items"));
        // Missing keys read as 0. set clamps the value into 0..CAPACITY.
        energy.set(tag.getInt("Energy"));
        burnTime = tag.getInt("BurnTime");
        burnTimeTotal = tag.getInt("BurnTimeTotal");
        // Called whenever AE2 is loaded, even without a node, so the bridge can restore its saved
        // data.
        if (AE2_LOADED) {
            Ae2Bridge.load(this, tag);
        }
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        // Runs only on the server.
        if (AE2_LOADED && level != null && !level.isClientSide) {
            Ae2Bridge.onClearRemoved(this);
        }
    }

    @Override
    public void setRemoved() {
        // The AE2 node is destroyed before the superclass marks the entity removed.
        if (AE2_LOADED && ae2Node != null) {
            Ae2Bridge.destroy(this);
        }
        super.setRemoved();
    }

    @Override
    public void onChunkUnloaded() {
        // A chunk unload tears down the node the same way removal does.
        if (AE2_LOADED && ae2Node != null) {
            Ae2Bridge.destroy(this);
        }
        super.onChunkUnloaded();
    }

    /** EnergyStorage subclass that lets the BE itself produce FE internally. */
    private static class InternalEnergy extends EnergyStorage {
        InternalEnergy(int capacity, int maxExtract) {
            // Receive rate 0 with maxExtract as the extract cap.
            super(capacity, 0, maxExtract);
        }
        /**
         * Clamped at capacity, so overproduction is discarded.
         */
        void produce(int amount) { this.energy = Math.min(this.capacity, this.energy + amount); }
        /**
         * Clamped at 0, so consuming more than is stored empties the buffer.
         */
        void consume(int amount) { this.energy = Math.max(0, this.energy - amount); }
        /**
         * Clamps loaded values into 0..capacity. For example, 150_000 becomes 100_000.
         */
        void set(int value) { this.energy = Math.max(0, Math.min(this.capacity, value)); }
    }
}
