/*
 * Registers the gadget's item data components under the aurbuild namespace through one deferred
 * register. Each component pairs a persistent codec, used when item stacks are saved, with a
 * stream codec, used to sync them to clients. The holders only resolve after register(bus) has
 * attached the deferred register to the mod event bus. That call therefore has to happen during
 * mod setup, before any holder's value is read.
 */
package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    /**
     * Each id given to registerComponentType becomes a key in this namespace, for example
     * "upgrades" becomes aurbuild:upgrades. Renaming an id changes the key that saved stacks use
     * for it. The disabled list is a separate component, so toggling an upgrade off leaves the
     * installed list and its counts untouched.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "aurbuild");

    /** Texture palette carried by the Texture Gadget. Replicated to the client. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<TexturePalette>> TEXTURE_PALETTE =
            DATA_COMPONENTS.registerComponentType("texture_palette", builder -> builder
                    .persistent(TexturePalette.CODEC)
                    .networkSynchronized(TexturePalette.STREAM_CODEC));

    /** Currently selected region (one or two corners) on the Texture Gadget. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<GadgetSelection>> GADGET_SELECTION =
            DATA_COMPONENTS.registerComponentType("gadget_selection", builder -> builder
                    .persistent(GadgetSelection.CODEC)
                    .networkSynchronized(GadgetSelection.STREAM_CODEC));

    /** Active placement mode (Texture Gadget). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<GadgetMode>> GADGET_MODE =
            DATA_COMPONENTS.registerComponentType("gadget_mode", builder -> builder
                    .persistent(GadgetMode.CODEC)
                    .networkSynchronized(GadgetMode.STREAM_CODEC));

    /** Stored energy. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ENERGY =
            DATA_COMPONENTS.registerComponentType("energy", builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT));

    /** Installed upgrades. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<GadgetUpgrade>>> UPGRADES =
            DATA_COMPONENTS.registerComponentType("upgrades", builder -> builder
                    .persistent(GadgetUpgrade.LIST_CODEC)
                    .networkSynchronized(GadgetUpgrade.LIST_STREAM_CODEC));

    /** Subset of {@link #UPGRADES} that is disabled. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<GadgetUpgrade>>> DISABLED_UPGRADES =
            DATA_COMPONENTS.registerComponentType("disabled_upgrades", builder -> builder
                    .persistent(GadgetUpgrade.LIST_CODEC)
                    .networkSynchronized(GadgetUpgrade.LIST_STREAM_CODEC));

    public static void register(IEventBus bus) {
        // Attaches the deferred register to the given bus so that all six component types are
        // created when the data component registry is populated.
        DATA_COMPONENTS.register(bus);
    }

    /**
     * Private constructor: the class only holds static registrations and is not meant to be
     * instantiated.
     */
    private ModDataComponents() {}
}
