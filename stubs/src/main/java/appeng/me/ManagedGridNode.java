// Stand-in for Applied Energistics 2: a block entity's node; create makes its own grid, holding the power saved with the node.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class ManagedGridNode<T> implements IManagedGridNode {
    private final T owner;
    private final IGridNodeListener<? super T> listener;
    private String tagName = "gn";
    private double savedPower;
    private IGridNode node;

    public ManagedGridNode(T owner, IGridNodeListener<? super T> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /** A lone node's grid draws no power and has no cables, so idle usage, visual and sides change nothing. */
    @Override
    public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
        return this;
    }

    @Override
    public IManagedGridNode setVisualRepresentation(ItemLike visual) {
        return this;
    }

    @Override
    public IManagedGridNode setInWorldNode(boolean inWorld) {
        return this;
    }

    @Override
    public IManagedGridNode setExposedOnSides(Set<Direction> sides) {
        return this;
    }

    @Override
    public IManagedGridNode setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    @Override
    public void create(Level level, BlockPos pos) {
        if (node != null) return;
        // The lone grid's energy capacity equals the saved power and its item capacity is 0. It
        // therefore takes in no extra power and stores no items. An AE2 node instead joins a grid
        // sized by its cells.
        Grid grid = new Grid(savedPower, 0);
        grid.getEnergyService().injectPower(savedPower, Actionable.MODULATE);
        node = () -> grid;
        listener.onSaveChanges(owner, node);
    }

    @Override
    public void destroy() {
        if (node != null) savedPower = node.getGrid().getEnergyService().getStoredPower();
        node = null;
    }

    @Override
    public IGridNode getNode() {
        return node;
    }

    @Override
    public void saveToNBT(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        data.putInt("power", (int) Math.round(node != null ? node.getGrid().getEnergyService().getStoredPower() : savedPower));
        tag.put(tagName, data);
    }

    @Override
    public void loadFromNBT(CompoundTag tag) {
        savedPower = tag.getCompound(tagName).getInt("power");
    }
}
