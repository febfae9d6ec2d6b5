// Stand-in for the Applied Energistics 2 API: makes managed nodes and runs a block entity's first-tick work.
package appeng.api.networking;

import appeng.me.ManagedGridNode;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GridHelper {
    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
        return new ManagedGridNode<>(owner, listener);
    }

    /** Runs the callback at the next server tick, unless the block entity was removed by then. */
    public static <T extends BlockEntity> void onFirstTick(T blockEntity, Consumer<? super T> callback) {
        if (blockEntity.getLevel() instanceof ServerLevel level)
            level.getServer().execute(() -> {
                if (!blockEntity.isRemoved()) callback.accept(blockEntity);
            });
    }

    private GridHelper() {}
}
