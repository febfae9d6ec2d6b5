package com.torladex.aurbuild.compat.ae2;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.util.AECableType;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Bridges an Aurbuild generator BE to the Applied Energistics 2 grid network.
 * Provides power as AE, converting at 2 FE = 1 AE.
 *
 * <p>The grid node is created lazily, kept in the BE's ae2Node field and
 * booted on the BE's first tick.</p>
 */
public final class Ae2Bridge {

    /** 2 FE = 1 AE. */
    private static final double FE_PER_AE = 2.0;

    /**
     * The node state sits under this key in the block entity's tag, and load does nothing when the
     * key is absent.
     */
    private static final String NBT_KEY = "ae2_node";

    private Ae2Bridge() {}

    /* ------------------------------------------------------------------ */
    /* AE2 IN_WORLD_GRID_NODE_HOST capability registration                  */
    /* ------------------------------------------------------------------ */

    public static void registerCapabilities(RegisterCapabilitiesEvent event,
                                            BlockEntityType<CoalGeneratorBlockEntity> beType) {
        // The side context is ignored. A capability query can create the Host before the first
        // tick, but the node is still only created there.
        event.registerBlockEntity(
                AECapabilities.IN_WORLD_GRID_NODE_HOST,
                beType,
                (be, ctx) -> getOrCreateHost(be)
        );
    }

    /* ------------------------------------------------------------------ */
    /* BE lifecycle wiring                                                 */
    /* ------------------------------------------------------------------ */

    /** Boots the AE node when the BE first ticks. */
    public static void onClearRemoved(CoalGeneratorBlockEntity be) {
        // The node is created only on the first tick, when the level and position are valid.
        GridHelper.onFirstTick(be, b -> {
            Host h = getOrCreateHost(b);
            h.node.create(b.getLevel(), b.getBlockPos());
        });
    }

    /** Destroys the AE node, if one exists. */
    public static void destroy(CoalGeneratorBlockEntity be) {
        // ae2Node is only ever set by getOrCreateHost, so it is either null or a Host.
        Host h = (Host) be.ae2Node;
        if (h != null) h.node.destroy();
    }

    public static void save(CoalGeneratorBlockEntity be, CompoundTag tag) {
        Host h = (Host) be.ae2Node;
        // With no host nothing is written, and load will then skip it too.
        if (h == null) return;
        CompoundTag sub = new CompoundTag();
        h.node.saveToNBT(sub);
        tag.put(NBT_KEY, sub);
    }

    public static void load(CoalGeneratorBlockEntity be, CompoundTag tag) {
        if (!tag.contains(NBT_KEY)) return;
        // The host is created and the saved state loaded before the first tick calls create, so
        // the node boots with that state.
        Host h = getOrCreateHost(be);
        h.node.loadFromNBT(tag.getCompound(NBT_KEY));
    }

    /* ------------------------------------------------------------------ */
    /* Energy push                                                         */
    /* ------------------------------------------------------------------ */

    /**
     * Push energy into AE's grid network.
     *
     * @param be the generator
     * @param feAvailable how many FE are available *in our internal buffer*
     * @param maxRatePerTick cap on the FE offered per call
     * @return number of FE actually accepted by the grid
     */
    public static int injectIntoNetwork(CoalGeneratorBlockEntity be,
                                        int feAvailable, int maxRatePerTick) {
        Host h = (Host) be.ae2Node;
        if (h == null) return 0;

        // Stays null until the first tick has created the node, so this returns 0 before boot.
        IGridNode node = h.node.getNode();
        if (node == null) return 0;

        IGrid grid = node.getGrid();
        if (grid == null) return 0;

        IEnergyService energyService = grid.getEnergyService();
        if (energyService == null) return 0;

        // Zero or negative availability or rate offers nothing.
        int feToOffer = Math.min(maxRatePerTick, feAvailable);
        if (feToOffer <= 0) return 0;

        // For example, 100 FE is offered as 50.0 AE.
        double aeOffered = feToOffer / FE_PER_AE;
        // injectPower returns the unconsumed remainder; (offered - rejected) was accepted.
        double aeRejected = energyService.injectPower(aeOffered, Actionable.MODULATE);
        double aeAccepted = aeOffered - aeRejected;

        // For example, 12.5 AE rejected of 50.0 leaves 37.5 AE accepted, which is returned as 75
        // FE after rounding to the nearest whole FE.
        return (int) Math.round(aeAccepted * FE_PER_AE);
    }

    /* ------------------------------------------------------------------ */
    /* Internal host                                                       */
    /* ------------------------------------------------------------------ */

    private static Host getOrCreateHost(CoalGeneratorBlockEntity be) {
        if (be.ae2Node == null) {
            be.ae2Node = new Host(be);
        }
        return (Host) be.ae2Node;
    }

    /**
     * One object is both the capability host and the node listener, and the block entity is the
     * node owner.
     */
    private static class Host implements IInWorldGridNodeHost, IGridNodeListener<CoalGeneratorBlockEntity> {
        final IManagedGridNode node;

        Host(CoalGeneratorBlockEntity be) {
            // Zero idle usage means the node draws no grid power. It is exposed on all six sides.
            this.node = GridHelper.createManagedNode(be, this)
                    .setIdlePowerUsage(0)
                    .setVisualRepresentation(AurBuild.COAL_GENERATOR_ITEM.get())
                    .setInWorldNode(true)
                    .setExposedOnSides(EnumSet.allOf(Direction.class))
                    .setTagName("aurbuild_node");
        }

        @Nullable
        @Override
        public IGridNode getGridNode(Direction dir) {
            // Every direction returns the same node, which is null before creation.
            return node.getNode();
        }

        @Override
        public AECableType getCableConnectionType(Direction dir) {
            return AECableType.SMART;
        }

        @Override
        public void onSaveChanges(CoalGeneratorBlockEntity nodeOwner, IGridNode n) {
            // Marks the block entity dirty so save() writes the node state.
            nodeOwner.setChanged();
        }
    }
}
