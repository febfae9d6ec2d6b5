// Stand-in for Applied Energistics 2: the mod itself, registering the wireless access point block.
package appeng.core;

import appeng.blockentity.networking.WirelessAccessPointBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("ae2")
public class AppEng {
    static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ae2");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ae2");

    /**
     * Only the access point block and its block entity type are registered here. AE2 also
     * registers an item for the access point, along with its other blocks and items.
     */
    public static final DeferredBlock<Block> WIRELESS_ACCESS_POINT = BLOCKS.register("wireless_access_point",
            () -> new WirelessAccessPointBlock(BlockBehaviour.Properties.of().strength(2.2f)));
    public static final Supplier<BlockEntityType<WirelessAccessPointBlockEntity>> WIRELESS_ACCESS_POINT_BE =
            BLOCK_ENTITIES.register("wireless_access_point",
                    () -> BlockEntityType.Builder.of(WirelessAccessPointBlockEntity::new, WIRELESS_ACCESS_POINT.get()).build(null));

    public AppEng(IEventBus modBus) {
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }

    static class WirelessAccessPointBlock extends Block implements EntityBlock {
        WirelessAccessPointBlock(Properties properties) {
            super(properties);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new WirelessAccessPointBlockEntity(pos, state);
        }
    }
}
