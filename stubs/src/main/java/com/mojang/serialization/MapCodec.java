// Stand-in for Mojang's DataFixerUpper: a codec for one or more named fields of a compound.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

/**
 * Writes fields straight into an NBT compound, not through DataFixerUpper's DynamicOps.
 */
public abstract class MapCodec<A> {
    public abstract void encode(A value, CompoundTag tag);

    public abstract A decode(CompoundTag tag);

    static <A> MapCodec<A> of(BiConsumer<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, CompoundTag tag) {
                encoder.accept(value, tag);
            }

            public A decode(CompoundTag tag) {
                return decoder.apply(tag);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
