// Stand-in for Minecraft 1.21.1: enums saved by name.
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        // An unknown name throws here, while Minecraft's codec gives an error result instead.
        return Codec.STRING.xmap(name -> Arrays.stream(all).filter(e -> e.getSerializedName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown name " + name)), StringRepresentable::getSerializedName);
    }
}
