// Stand-in for the Applied Energistics 2 API: a node a block entity owns, created on its first tick.
package appeng.api.networking;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public interface IManagedGridNode {
    IManagedGridNode setIdlePowerUsage(double usagePerTick);

    IManagedGridNode setVisualRepresentation(ItemLike visual);

    IManagedGridNode setInWorldNode(boolean inWorld);

    IManagedGridNode setExposedOnSides(Set<Direction> sides);

    IManagedGridNode setTagName(String tagName);

    void create(Level level, BlockPos pos);

    void destroy();

    IGridNode getNode();

    void saveToNBT(CompoundTag tag);

    void loadFromNBT(CompoundTag tag);
}
