package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/**
 * Ordered, size-limited list of blocks the Texture Gadget can paint with.
 * Each block carries a relative weight.
 *
 * <p>Mutating helpers ({@link #add}, {@link #remove}, {@link #adjustWeight})
 * return a NEW palette rather than mutating in place.
 */
public record TexturePalette(List<PaletteEntry> entries) {
    public static final int MAX_SIZE = 9;
    public static final TexturePalette EMPTY = new TexturePalette(List.of());

    public static final Codec<TexturePalette> CODEC = RecordCodecBuilder.create(i -> i.group(
            PaletteEntry.CODEC.listOf().fieldOf("entries").forGetter(TexturePalette::entries)
    ).apply(i, TexturePalette::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, TexturePalette> STREAM_CODEC =
            PaletteEntry.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map(TexturePalette::new, TexturePalette::entries);

    public TexturePalette {
        // The record never shares the caller's list; it keeps an unmodifiable copy, and
        // List.copyOf rejects null entries.
        entries = List.copyOf(entries);
    }

    /** Returns a new palette with {@code block} appended at {@link PaletteEntry#DEFAULT_WEIGHT}. */
    public TexturePalette add(Block block) {
        // A duplicate block or a tenth entry is ignored, and the same instance comes back.
        if (contains(block) || entries.size() >= MAX_SIZE) return this;
        List<PaletteEntry> next = new ArrayList<>(entries);
        next.add(new PaletteEntry(block, PaletteEntry.DEFAULT_WEIGHT));
        return new TexturePalette(next);
    }

    /** Returns a new palette without the entry at {@code index}. No-op if out of range. */
    public TexturePalette remove(int index) {
        if (index < 0 || index >= entries.size()) return this;
        List<PaletteEntry> next = new ArrayList<>(entries);
        next.remove(index);
        return new TexturePalette(next);
    }

    /**
     * Adjusts the weight at {@code index} by {@code delta}, clamped to
     * {@link PaletteEntry#MIN_WEIGHT} / {@link PaletteEntry#MAX_WEIGHT}.
     * Returns this unchanged when out of range or when the clamp leaves the
     * weight intact.
     */
    public TexturePalette adjustWeight(int index, int delta) {
        if (index < 0 || index >= entries.size()) return this;
        PaletteEntry current = entries.get(index);
        int newWeight = Math.max(PaletteEntry.MIN_WEIGHT,
                Math.min(PaletteEntry.MAX_WEIGHT, current.weight() + delta));
        // At a limit, such as weight 10 with delta +1, the same instance is returned and no new
        // palette is built.
        if (newWeight == current.weight()) return this;
        List<PaletteEntry> next = new ArrayList<>(entries);
        next.set(index, current.withWeight(newWeight));
        return new TexturePalette(next);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }

    public boolean isFull() {
        return entries.size() >= MAX_SIZE;
    }

    public boolean contains(Block block) {
        for (PaletteEntry e : entries) {
            // Identity comparison suffices because each block is a single registered instance.
            if (e.block() == block) return true;
        }
        return false;
    }

    /** Block-list view, ignoring weights. */
    public List<Block> blocks() {
        List<Block> out = new ArrayList<>(entries.size());
        for (PaletteEntry e : entries) {
            out.add(e.block());
        }
        // The returned list is unmodifiable.
        return List.copyOf(out);
    }

    public PaletteEntry entry(int index) {
        return entries.get(index);
    }

    public int totalWeight() {
        int sum = 0;
        // Through add there are at most 9 entries of weight at most 10, so the sum stays at or
        // below 90.
        for (PaletteEntry e : entries) sum += e.weight();
        return sum;
    }

    /**
     * Picks one entry from {@code available} proportionally to its weight. If
     * the total weight is zero (entry weights are clamped to at least 1, so this
     * is just a defensive fallback) we return a uniform random pick by index.
     */
    public static PaletteEntry pickWeighted(List<PaletteEntry> available, RandomSource random) {
        // available must be non-empty; with no entries there is nothing to return.
        int total = 0;
        for (PaletteEntry e : available) total += e.weight();
        if (total <= 0) {
            return available.get(random.nextInt(available.size()));
        }
        // The roll falls in [0, total) and each entry owns a slice as wide as its weight. With
        // weights 3 and 1, rolls 0 to 2 pick the first entry and 3 picks the second.
        int roll = random.nextInt(total);
        int acc = 0;
        for (PaletteEntry e : available) {
            acc += e.weight();
            if (roll < acc) return e;
        }
        // Should be unreachable, but defensive: fallback to last entry.
        return available.get(available.size() - 1);
    }
}
