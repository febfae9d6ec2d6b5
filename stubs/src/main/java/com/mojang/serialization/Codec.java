// Stand-in for Mojang's DataFixerUpper: a two-way codec between values and saved tags.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Encodes only to NBT tags, and decodes by returning the value or throwing. DataFixerUpper codecs
 * work with any DynamicOps and report failures as a DataResult.
 */
public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    Codec<Integer> INT = of(IntTag::valueOf, t -> ((IntTag) t).getAsInt());
    Codec<String> STRING = of(StringTag::valueOf, t -> ((StringTag) t).getAsString());

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), t -> to.apply(decode(t)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag tag = new ListTag();
            for (A a : list) tag.add(encode(a));
            return tag;
        }, t -> {
            List<A> out = new ArrayList<>();
            for (Tag e : (ListTag) t) out.add(decode(e));
            return List.copyOf(out);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, tag) -> tag.put(name, encode(a)), tag -> {
            if (!tag.contains(name)) throw new IllegalArgumentException("No key " + name + " in " + tag);
            return decode(tag.get(name));
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((o, tag) -> o.ifPresent(a -> tag.put(name, encode(a))),
                tag -> tag.contains(name) ? Optional.of(decode(tag.get(name))) : Optional.empty());
    }

    /**
     * Always writes the value; DataFixerUpper omits it when it equals the default.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((a, tag) -> tag.put(name, encode(a)),
                (CompoundTag tag) -> tag.contains(name) ? decode(tag.get(name)) : defaultValue);
    }
}
