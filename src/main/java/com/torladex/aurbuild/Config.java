/*
 * Declares the common settings for the Texture Gadget in one ModConfigSpec; every value is defined
 * on a shared builder and SPEC is built from it last.
 */
package com.torladex.aurbuild;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Static fields initialise in source order, so each define must come before SPEC; a value
     * declared below it would be left out of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue ENERGY_CAPACITY = BUILDER
            .comment("Maximum FE the Texture Gadget can hold.")
            .defineInRange("textureGadget.energyCapacity", 1_000_000, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue ENERGY_TRANSFER_RATE = BUILDER
            .comment("Maximum FE per tick that can flow into or out of the Texture Gadget.")
            .defineInRange("textureGadget.energyTransferRate", 10_000, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue ENERGY_PER_BLOCK = BUILDER
            .comment("FE consumed per block placed by the Texture Gadget.")
            .defineInRange("textureGadget.energyPerBlock", 50, 0, Integer.MAX_VALUE);

    /**
     * Unlike the energy settings, whose lower bound is 0, this value must lie between 1 and 64,
     * with a default of 16.
     */
    public static final ModConfigSpec.IntValue MAX_AXIS_LENGTH = BUILDER
            .comment("Maximum length of the selection along any single axis (X/Y/Z). Effective cap is multiplied by 2^N where N is the number of installed Range Extension upgrades (max 8).")
            .defineInRange("textureGadget.maxAxisLength", 16, 1, 64);

    static final ModConfigSpec SPEC = BUILDER.build();
}
