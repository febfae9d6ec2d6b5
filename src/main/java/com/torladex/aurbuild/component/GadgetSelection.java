package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * The current selection on a Texture Gadget: up to two corners.
 *
 * <p>Both fields are optional so the component can describe one of three states:
 * empty, A only, or A + B. Setting a new {@code cornerA} via {@link #withA}
 * clears {@code cornerB}.
 */
public record GadgetSelection(Optional<BlockPos> cornerA, Optional<BlockPos> cornerB) {
    /** Empty state — no corners set. */
    public static final GadgetSelection EMPTY = new GadgetSelection(Optional.empty(), Optional.empty());

    /**
     * Absent corners are left out of saved data rather than written as empty values.
     */
    public static final Codec<GadgetSelection> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockPos.CODEC.optionalFieldOf("a").forGetter(GadgetSelection::cornerA),
            BlockPos.CODEC.optionalFieldOf("b").forGetter(GadgetSelection::cornerB)
    ).apply(i, GadgetSelection::new));

    /**
     * Each corner is sent as a presence boolean, followed by the position only when present.
     */
    public static final StreamCodec<FriendlyByteBuf, GadgetSelection> STREAM_CODEC =
            StreamCodec.of(
                    (buf, value) -> {
                        // Write order A then B must match the read side, which relies on Java
                        // evaluating the two readOpt arguments left to right.
                        writeOpt(buf, value.cornerA);
                        writeOpt(buf, value.cornerB);
                    },
                    buf -> new GadgetSelection(readOpt(buf), readOpt(buf)));

    private static void writeOpt(FriendlyByteBuf buf, Optional<BlockPos> opt) {
        buf.writeBoolean(opt.isPresent());
        opt.ifPresent(buf::writeBlockPos);
    }

    private static Optional<BlockPos> readOpt(FriendlyByteBuf buf) {
        return buf.readBoolean() ? Optional.of(buf.readBlockPos()) : Optional.empty();
    }

    public boolean hasA() {
        return cornerA.isPresent();
    }

    public GadgetSelection withA(BlockPos pos) {
        // Storing an immutable copy keeps a mutable position the caller reuses from changing the
        // selection later.
        return new GadgetSelection(Optional.of(pos.immutable()), Optional.empty());
    }
}
