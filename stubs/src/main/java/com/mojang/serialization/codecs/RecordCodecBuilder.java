// Stand-in for Mojang's DataFixerUpper: builds a record codec from named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> compound(java.util.List<RecordCodecBuilder<O, ?>> fields, Function<CompoundTag, O> decoder) {
        return Codec.of(value -> {
            CompoundTag tag = new CompoundTag();
            for (RecordCodecBuilder<O, ?> f : fields) f.encodeInto(value, tag);
            return tag;
        }, (Tag t) -> decoder.apply((CompoundTag) t));
    }

    private void encodeInto(O value, CompoundTag tag) {
        field.encode(getter.apply(value), tag);
    }

    /**
     * Groups only one or two fields, where DataFixerUpper's builder accepts up to sixteen.
     */
    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> a) {
            return new P1<>(a);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b) {
            return new P2<>(a, b);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> a) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> ctor) {
            return compound(java.util.List.of(a), tag -> ctor.apply(a.field.decode(tag)));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> ctor) {
            return compound(java.util.List.of(a, b), tag -> ctor.apply(a.field.decode(tag), b.field.decode(tag)));
        }
    }
}
