// Stand-in for Minecraft 1.21.1: block sound sets the mod uses.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType METAL = new SoundType();
}
