/*
 * Defines the placeable Coal Generator, a block with one boolean state property that starts false.
 * The block holds no data of its own and hands each job to the CoalGeneratorBlockEntity it creates
 * at its position. On the server that entity's static serverTick is its ticker, a use opens the
 * entity as a menu, and the entity's slots are dropped when a different block takes the place.
 * Fuel, energy and items all live in the entity, which is reached through the level at the block's
 * position each time.
 */
package com.torladex.aurbuild.block;

import com.torladex.aurbuild.AurBuild;
import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Coal Generator block. LIT is true while fuel burns; the block entity sets it on each change.
 */
public class CoalGeneratorBlock extends Block implements EntityBlock {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public CoalGeneratorBlock(Properties properties) {
        super(properties);
        // registerDefaultState can only set LIT because the Block constructor has already called
        // createBlockStateDefinition, which adds the property.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CoalGeneratorBlockEntity(pos, state);
    }

    /**
     * Only the server burns fuel and moves energy, so the client gets no ticker.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type comparison guards the cast below: only the mod's own generator entity type gets
        // a ticker. Returning null leaves the block entity unticked.
        if (level.isClientSide || type != AurBuild.COAL_GENERATOR_BE.get()) return null;
        // Adapts the generic ticker signature to serverTick; the cast holds because the type check
        // above passed.
        return (lvl, pos, st, be) -> CoalGeneratorBlockEntity.serverTick(lvl, pos, st, (CoalGeneratorBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CoalGeneratorBlockEntity be) {
            // Only the server opens the menu, and it sends no extra buffer data, unlike the
            // Upgrade Station.
            player.openMenu(be);
        }
        // Both sides report the use as handled so no further interaction runs; sidedSuccess picks
        // the client or server form of success.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * A LIT change keeps the same block, so only a replacement by another block drops the slots.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CoalGeneratorBlockEntity be) {
            be.dropContents(level, pos);
        }
        // super.onRemove comes after the drop, while the block entity can still be found at pos.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
