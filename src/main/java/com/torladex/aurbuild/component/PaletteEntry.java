/*
 * Pairs a block with a weight for the Texture Gadget palette. The compact constructor clamps every
 * weight, so entries from either codec, from withWeight or built directly all hold a weight from 1
 * to 10.
 */
package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Block;

/**
 * One entry in the Texture Gadget palette: a block and a relative weight,
 * clamped to {@link #MIN_WEIGHT}..{@link #MAX_WEIGHT}.
 */
public record PaletteEntry(Block block, int weight) {
    public static final int DEFAULT_WEIGHT = 1;
    public static final int MIN_WEIGHT = 1;
    public static final int MAX_WEIGHT = 10;

    /**
     * A saved weight may be omitted, which gives 1; an out-of-range saved weight such as 0 or 25
     * is clamped, not rejected.
     */
    public static final Codec<PaletteEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(PaletteEntry::block),
            Codec.INT.optionalFieldOf("weight", DEFAULT_WEIGHT).forGetter(PaletteEntry::weight)
    ).apply(i, PaletteEntry::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, PaletteEntry> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.BLOCK),
            PaletteEntry::block,
            ByteBufCodecs.VAR_INT,
            PaletteEntry::weight,
            PaletteEntry::new);

    public PaletteEntry {
        // Example: 15 gives min(10, 15) = 10, then max(1, 10) = 10; -3 gives min(10, -3) = -3,
        // then max(1, -3) = 1.
        weight = Math.max(MIN_WEIGHT, Math.min(MAX_WEIGHT, weight));
    }

    public PaletteEntry withWeight(int newWeight) {
        return new PaletteEntry(block, newWeight);
    }
}
