/*
 * Checks that the coal generator and the texture gadget still work when the mod loads with no ae2
 * mod present. Coal in the generator must charge a gadget placed in its charge slot within a few
 * ticks. A gadget with dirt in its palette and dirt in the inventory must replace a row of stone.
 * Tooltips must still render. Throughout, no AE2 grid node, saved node tag or AE2 data component
 * may appear.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;
import com.torladex.aurbuild.component.TexturePalette;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

/** Runs in a JVM of its own (see the pom), with the mod loaded without AE2. */
class WithoutAe2Test extends GameTest {
    @BeforeAll
    static void withoutAe2() {
        System.setProperty("standin.noAe2", "true");
    }

    /**
     * Turns each tooltip line into plain text so the assertions can compare strings. It uses the
     * empty tooltip context and the normal, not advanced, flag.
     */
    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void gadgetAndGeneratorWorkAndNothingReachesAe2() {
        assertFalse(ModList.get().isLoaded("ae2"));
        BlockPos gen = new BlockPos(1, 64, 1);
        // Flag 3 is 1 (notify neighbours) plus 2 (send to clients).
        level.setBlock(gen, AurBuild.COAL_GENERATOR.get().defaultBlockState(), 3);
        // The cast relies on placing the block having created its generator block entity at the
        // same position.
        CoalGeneratorBlockEntity be = (CoalGeneratorBlockEntity) level.getBlockEntity(gen);
        be.getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_FUEL, new ItemStack(Items.COAL));
        ItemStack charging = new ItemStack(AurBuild.TEXTURE_GADGET.get());
        be.getItemHandler().setStackInSlot(CoalGeneratorBlockEntity.SLOT_CHARGE, charging);
        // The gadget must hold exactly 1000 after eleven ticks, so any change to how fast the
        // generator burns or charges breaks this check.
        for (int i = 0; i < 11; i++) mc.tick();
        assertEquals(1000, charging.get(ENERGY.get()));
        // Without AE2 the generator must create no node and must write no ae2_node key into its
        // saved tag.
        assertNull(be.ae2Node);
        assertFalse(be.saveWithoutMetadata(level.registryAccess()).contains("ae2_node"));

        ItemStack gadget = holdGadget(1000);
        gadget.set(TEXTURE_PALETTE.get(), TexturePalette.EMPTY.add(Blocks.DIRT));
        // Slot 9 is the first main-inventory slot above the hotbar, so the dirt has to be taken
        // from outside the hotbar.
        player.getInventory().setItem(9, new ItemStack(Items.DIRT, 5));
        fill(new BlockPos(2, 64, 0), new BlockPos(4, 64, 0), Blocks.STONE);
        click(new BlockPos(2, 64, 0));
        // Clicking the two ends of the stone row from x 2 to x 4 marks a box three blocks long,
        // which matches the three replacements in the message.
        click(new BlockPos(4, 64, 0));
        assertEquals("Replaced 3 blocks in a box of 3", lastMessage());

        // Shift and Ctrl are not held yet, so the tooltip shows only the name, the energy line, a
        // blank line and the two hints.
        assertEquals(List.of("Texture Gadget", "Energy: 850 / 1000000 FE", "", "Hold Shift for details", "Hold Ctrl for help"), tooltip(gadget));
        // With Shift held, the generator item's tooltip must expand to its five-line detailed
        // form.
        mc.shiftDown = true;
        assertEquals(5, tooltip(new ItemStack(AurBuild.COAL_GENERATOR_ITEM.get())).size());
        // The stub AEComponents registers this id as soon as its class loads. A null result
        // therefore shows that the mod never touched that class.
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.fromNamespaceAndPath("ae2", "wireless_link_target")) == null);
    }
}
