// Stand-in for the Applied Energistics 2 API: the linkable handler registered for each item.
package appeng.api.features;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class GridLinkables {
    private static final Map<Item, IGridLinkableHandler> HANDLERS = new HashMap<>();

    public static void register(ItemLike item, IGridLinkableHandler handler) {
        if (HANDLERS.putIfAbsent(item.asItem(), handler) != null) throw new IllegalStateException("Already registered " + item);
    }

    public static IGridLinkableHandler get(ItemLike item) {
        return HANDLERS.get(item.asItem());
    }

    private GridLinkables() {}
}
