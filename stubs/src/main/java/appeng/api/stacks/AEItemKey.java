// Stand-in for the Applied Energistics 2 API: an item kind as grid storage counts it.
package appeng.api.stacks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record AEItemKey(Item getItem) {
    public static AEItemKey of(ItemLike item) {
        return new AEItemKey(item.asItem());
    }

    public static AEItemKey of(ItemStack stack) {
        return stack.isEmpty() ? null : new AEItemKey(stack.getItem());
    }
}
