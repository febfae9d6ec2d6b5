/*
 * Defines the Upgrade Station block, which creates an UpgradeStationBlockEntity at its position
 * and owns no items itself. When the block is used on the server it opens that entity as a menu
 * and writes its own position into the opening data. When it is replaced by a different block, the
 * entity's contents are dropped. It has no ticker and no state properties.
 */
package com.torladex.aurbuild.block;

import com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Upgrade Station block. Its menu's extra data is the block position, which the client menu
 * uses to find the block entity.
 */
public class UpgradeStationBlock extends Block implements EntityBlock {

    public UpgradeStationBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UpgradeStationBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof UpgradeStationBlockEntity be) {
            // The writer lambda appends pos to the menu's opening data;
            // UpgradeStationMenu.clientFactory reads it back with readBlockPos.
            player.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The check compares blocks rather than states, so a change of state on the same block
        // keeps the contents in place.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof UpgradeStationBlockEntity be) {
            be.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
