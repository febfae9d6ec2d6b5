// Stand-in for Minecraft 1.21.1: a plain fixed-size container.
package net.minecraft.world;

import java.util.Collections;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = Collections.nCopies(size, ItemStack.EMPTY).toArray(new ItemStack[0]);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        // An out-of-range slot throws here; Minecraft's SimpleContainer gives the empty stack.
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
