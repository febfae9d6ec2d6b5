// Stand-in for Applied Energistics 2: a wireless access point with its own grid, linking linkable items to itself.
package appeng.blockentity.networking;

import appeng.api.features.GridLinkables;
import appeng.api.features.IGridLinkableHandler;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.core.AppEng;
import appeng.me.Grid;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WirelessAccessPointBlockEntity extends BlockEntity implements IWirelessAccessPoint {
    private final Grid grid = new Grid(10_000, 1_000);

    public WirelessAccessPointBlockEntity(BlockPos pos, BlockState state) {
        super(AppEng.WIRELESS_ACCESS_POINT_BE.get(), pos, state);
    }

    @Override
    public IGrid getGrid() {
        return grid;
    }

    /** Links the stack to this access point through the handler registered for its item. */
    public boolean link(ItemStack stack) {
        IGridLinkableHandler handler = GridLinkables.get(stack.getItem());
        if (handler == null || !handler.canLink(stack)) return false;
        handler.link(stack, GlobalPos.of(level.dimension(), worldPosition));
        return true;
    }
}
