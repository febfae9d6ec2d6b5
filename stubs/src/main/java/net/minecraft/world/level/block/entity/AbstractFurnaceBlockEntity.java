// Stand-in for Minecraft 1.21.1: the furnace fuel table (burn ticks per item) for the fuels the tests use.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public abstract class AbstractFurnaceBlockEntity {
    public static Map<Item, Integer> getFuel() {
        return Map.of(Items.COAL, 1600, Items.LAVA_BUCKET, 20000);
    }

    public static boolean isFuel(ItemStack stack) {
        return getFuel().containsKey(stack.getItem());
    }
}
