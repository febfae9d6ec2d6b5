// Stand-in for Minecraft 1.21.1: map colours the mod uses.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_GRAY = new MapColor();
    public static final MapColor METAL = new MapColor();
}
