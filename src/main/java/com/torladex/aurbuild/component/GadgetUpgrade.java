/*
 * Lists the upgrades a gadget can hold, with per-type install caps and which types can be switched
 * off. The static helpers work on plain lists: each install adds one entry, and disabling puts the
 * type in a separate list. So a type is active when it is present in the first list and absent
 * from the second.
 */
package com.torladex.aurbuild.component;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

public enum GadgetUpgrade implements StringRepresentable {
    SILK_TOUCH("silk_touch"),
    RANGE_EXTENSION("range_extension"),
    EFFICIENCY("efficiency"),
    VOID_OVERFLOW("void_overflow");

    private final String name;

    GadgetUpgrade(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    public String translationKey() {
        return "upgrade.aurbuild." + name;
    }

    public int maxInstalls() {
        // Only RANGE_EXTENSION stacks, up to 8 copies; every other type caps at one.
        return this == RANGE_EXTENSION ? 8 : 1;
    }

    public boolean isToggleable() {
        return this == SILK_TOUCH || this == VOID_OVERFLOW;
    }

    public static final Codec<GadgetUpgrade> CODEC = StringRepresentable.fromEnum(GadgetUpgrade::values);
    public static final Codec<List<GadgetUpgrade>> LIST_CODEC = CODEC.listOf();

    public static final StreamCodec<RegistryFriendlyByteBuf, GadgetUpgrade> STREAM_CODEC =
            StreamCodec.of(
                    (buf, val) -> buf.writeEnum(val),
                    buf -> buf.readEnum(GadgetUpgrade.class));
    public static final StreamCodec<RegistryFriendlyByteBuf, List<GadgetUpgrade>> LIST_STREAM_CODEC =
            STREAM_CODEC.apply(ByteBufCodecs.list());

    public static boolean isActive(List<GadgetUpgrade> installed, List<GadgetUpgrade> disabled, GadgetUpgrade type) {
        // Checks membership only, so several RANGE_EXTENSION copies still give a single true here;
        // countOf gives the stack size.
        return installed.contains(type) && !disabled.contains(type);
    }

    public static int countOf(List<GadgetUpgrade> list, GadgetUpgrade type) {
        int n = 0;
        for (GadgetUpgrade u : list) {
            if (u == type) n++;
        }
        return n;
    }

    public static boolean canInstall(List<GadgetUpgrade> current, GadgetUpgrade type) {
        // Example: with three RANGE_EXTENSION entries, 3 < 8 allows another; with one EFFICIENCY
        // entry, 1 < 1 refuses it.
        return countOf(current, type) < type.maxInstalls();
    }
}
