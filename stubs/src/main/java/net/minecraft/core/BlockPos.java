// Stand-in for Minecraft 1.21.1: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.List;

public record BlockPos(int getX, int getY, int getZ) {
    /**
     * Fewer than three ints throws; Minecraft's codec returns a decode error.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf()
            .xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.getX, p.getY, p.getZ));

    public BlockPos immutable() {
        return this;
    }

    public BlockPos relative(Direction d) {
        return new BlockPos(getX + d.x, getY + d.y, getZ + d.z);
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }
}
