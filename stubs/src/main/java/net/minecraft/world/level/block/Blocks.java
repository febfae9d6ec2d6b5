// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod, example and tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", 0, false);
    public static final Block COBBLESTONE = register("cobblestone", 2, true);
    public static final Block STONE = register("stone", 1.5f, false);
    public static final Block DIRT = register("dirt", 0.5f, true);
    public static final Block BEDROCK = register("bedrock", -1, false);
    /** Has no item form. */
    public static final Block FIRE = register("fire", 0, false);

    static {
        STONE.loot = COBBLESTONE;
    }

    /**
     * All are plain Blocks with only a strength; Minecraft's air and fire have their own block
     * classes.
     */
    private static Block register(String name, float strength, boolean dropsItself) {
        Block block = new Block(Properties.of().strength(strength));
        if (dropsItself) block.loot = block;
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }

    private Blocks() {}
}
