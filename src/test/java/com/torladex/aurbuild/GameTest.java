/*
 * Gives each test a newly started world with the mod loaded and the player centred on column (0,
 * 0) at height 64. It also provides helpers that hold items, click block tops, fill boxes and read
 * chat. startWorld runs before every test and loads the mod before the world starts. resetConfig
 * runs after every test and sets each config value back to its default, so a value changed by one
 * test cannot leak into the next.
 */
package com.torladex.aurbuild;

import com.torladex.aurbuild.component.ModDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A loaded mod and a new world, with the player standing at the origin; the config is reset after each test. */
abstract class GameTest {
    protected final Minecraft mc = Minecraft.getInstance();
    protected ServerLevel level;
    protected LocalPlayer player;

    @BeforeEach
    void startWorld() {
        StandInLoader.load();
        level = mc.startWorld();
        player = mc.player;
        player.setPos(0.5, 64, 0.5);
    }

    @AfterEach
    void resetConfig() {
        Config.SPEC.getValues().forEach(GameTest::reset);
    }

    /**
     * Generic so that each value's own type T is captured and set accepts the default it returns.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    protected ItemStack hold(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    protected ItemStack holdGadget(int energy) {
        ItemStack gadget = hold(AurBuild.TEXTURE_GADGET.get());
        gadget.set(ModDataComponents.ENERGY.get(), energy);
        return gadget;
    }

    /**
     * Hits the top face of pos, so an item placed this way lands in the block above pos.
     */
    protected void click(BlockPos pos) {
        mc.startUseItem(new BlockHitResult(pos, Direction.UP));
    }

    protected void sneakClick(BlockPos pos) {
        player.setShiftKeyDown(true);
        click(pos);
        player.setShiftKeyDown(false);
    }

    protected void fill(BlockPos from, BlockPos to, Block block) {
        // Both corners are inclusive; on an axis where from exceeds to, the loops run zero times.
        for (int x = from.getX(); x <= to.getX(); x++)
            for (int y = from.getY(); y <= to.getY(); y++)
                for (int z = from.getZ(); z <= to.getZ(); z++) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    protected String lastMessage() {
        // Throws when no message has been received, because the index is then -1.
        return player.messages.get(player.messages.size() - 1).getString();
    }
}
