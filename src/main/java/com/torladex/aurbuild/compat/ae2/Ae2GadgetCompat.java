package com.torladex.aurbuild.compat.ae2;

import appeng.api.config.Actionable;
import appeng.api.features.GridLinkables;
import appeng.api.features.IGridLinkableHandler;
import appeng.api.ids.AEComponents;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;

import com.torladex.aurbuild.AurBuild;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Links/queries Aurbuild's {@code texture_gadget} against AE2 wireless access points.
 *
 * <p>When a gadget is linked to a wireless access point, that grid's item
 * storage can be resolved and used for extraction and insertion.</p>
 */
public final class Ae2GadgetCompat {

    private Ae2GadgetCompat() {}

    /**
     * Registers the wireless-link handler for the texture gadget.
     */
    public static void registerLinkable() {
        // The handler is keyed on the gadget item, and canLink checks the item again per stack.
        GridLinkables.register(AurBuild.TEXTURE_GADGET.get(), new IGridLinkableHandler() {
            @Override
            public boolean canLink(ItemStack stack) {
                return stack.getItem() == AurBuild.TEXTURE_GADGET.get();
            }

            @Override
            public void link(ItemStack stack, GlobalPos pos) {
                // The access point's position is stored on the stack, and isLinked and
                // resolveStorage read it back.
                stack.set(AEComponents.WIRELESS_LINK_TARGET, pos);
            }

            @Override
            public void unlink(ItemStack stack) {
                stack.remove(AEComponents.WIRELESS_LINK_TARGET);
            }
        });
    }

    /** True if {@code stack} has a wireless link recorded on its components. */
    public static boolean isLinked(ItemStack stack) {
        return stack.has(AEComponents.WIRELESS_LINK_TARGET);
    }

    /**
     * Resolves the linked grid's item storage as an {@code MEStorage}, returned
     * as {@code Object}.
     *
     * @return an {@code appeng.api.storage.MEStorage} or {@code null}
     */
    @Nullable
    public static Object resolveStorage(ItemStack stack, Level level) {
        // Only a server level can resolve storage, so the client always gets null.
        if (!(level instanceof ServerLevel sl)) return null;
        GlobalPos linked = stack.get(AEComponents.WIRELESS_LINK_TARGET);
        if (linked == null) return null;
        // An unloaded or unknown dimension yields null.
        ServerLevel targetLevel = sl.getServer().getLevel(linked.dimension());
        if (targetLevel == null) return null;
        BlockEntity be = targetLevel.getBlockEntity(linked.pos());
        // If the block at the linked position is gone or replaced, this returns null and the link
        // stays on the stack.
        if (!(be instanceof IWirelessAccessPoint accessPoint)) return null;
        IGrid grid = accessPoint.getGrid();
        if (grid == null) return null;
        // Returned as Object so callers need no AE2 types on their classpath.
        return grid.getStorageService().getInventory();
    }

    /**
     * Attempts to extract 1 unit of {@code item} from the linked AE2 grid.
     *
     * @param storageObj Object returned by {@link #resolveStorage} (cast to MEStorage internally)
     * @return true if extracted, false otherwise
     */
    public static boolean tryExtractOne(Object storageObj, Item item,
                                        Player player, boolean simulate) {
        // Anything that is not an MEStorage, null included, gives false without touching storage.
        if (!(storageObj instanceof MEStorage storage)) return false;
        // SIMULATE only checks availability, and the player is the action source.
        long extracted = storage.extract(AEItemKey.of(item), 1L,
                simulate ? Actionable.SIMULATE : Actionable.MODULATE,
                IActionSource.ofPlayer(player));
        return extracted > 0;
    }

    /**
     * Inserts the (whole stack of) {@code stack} into the linked AE2 grid.
     *
     * @return the number of items still leftover (0 if fully inserted)
     */
    public static int tryInsert(Object storageObj, ItemStack stack, Player player) {
        // An unusable storage returns the full count, meaning nothing was inserted.
        if (!(storageObj instanceof MEStorage storage)) return stack.getCount();
        if (stack.isEmpty()) return stack.getCount();
        long inserted = storage.insert(AEItemKey.of(stack), stack.getCount(),
                Actionable.MODULATE, IActionSource.ofPlayer(player));
        // For example, 64 offered with 40 inserted leaves 24.
        return stack.getCount() - (int) inserted;
    }
}
