/*
 * Enumerates the Texture Gadget's placement modes; each constant carries the lowercase name that
 * CODEC reads and writes in saved data and that translationKey appends to its prefix.
 */
package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/** Placement mode for the Texture Gadget. */
public enum GadgetMode implements StringRepresentable {
    RANDOM("random"),

    WEIGHTED("weighted");

    private final String name;

    public static final Codec<GadgetMode> CODEC = StringRepresentable.fromEnum(GadgetMode::values);
    /**
     * writeEnum sends the ordinal, not the name, so the network form depends on declaration order
     * while the saved form does not.
     */
    public static final StreamCodec<FriendlyByteBuf, GadgetMode> STREAM_CODEC =
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    buf -> buf.readEnum(GadgetMode.class));

    GadgetMode(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Next mode in declaration order, wrapping around to the first. */
    public GadgetMode next() {
        GadgetMode[] values = values();
        // With two modes, WEIGHTED (ordinal 1) gives (1 + 1) % 2 = 0, which is RANDOM.
        return values[(this.ordinal() + 1) % values.length];
    }

    public String translationKey() {
        return "screen.aurbuild.texture_gadget.mode." + name;
    }
}
