/*
 * Checks the gadget's data rules without a world or player. The tests cover how
 * TexturePalette.pickWeighted maps a roll onto weighted entries, and the palette's limits on size,
 * duplicates and weight range. They also check that every gadget data component comes back equal
 * both from an NBT save and from a pass through its network codec. Loading runs once before all
 * tests so the gadget item, the blocks and the component types exist.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.GadgetSelection;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.PaletteEntry;
import com.torladex.aurbuild.component.TexturePalette;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.torladex.aurbuild.component.ModDataComponents.*;

class GadgetRulesTest {
    @BeforeAll
    static void load() {
        StandInLoader.load();
    }

    @Test
    void weightedPickGivesEachEntryASliceAsWideAsItsWeight() {
        // Weights 3 and 1 give a total of 4 rolls: rolls 0, 1 and 2 pick dirt and roll 3 picks
        // stone. The supplied function ignores the bound it is given and returns the fixed roll.
        List<PaletteEntry> entries = List.of(new PaletteEntry(Blocks.DIRT, 3), new PaletteEntry(Blocks.STONE, 1));
        for (int roll = 0; roll < 4; roll++) {
            int r = roll;
            assertEquals(roll < 3 ? Blocks.DIRT : Blocks.STONE, TexturePalette.pickWeighted(entries, bound -> r).block());
        }
    }

    @Test
    void paletteKeepsNineDistinctBlocksAndWeightsWithinOneToTen() {
        TexturePalette palette = TexturePalette.EMPTY.add(Blocks.DIRT);
        // add returns the same palette instance when the block is already present.
        assertSame(palette, palette.add(Blocks.DIRT));
        // Removing index 1 from a one-entry palette also returns the same instance.
        assertSame(palette, palette.remove(1));
        // A new entry has weight 1, and 1 + 15 is capped at 10.
        assertEquals(10, palette.adjustWeight(0, 15).entry(0).weight());
        TexturePalette heaviest = palette.adjustWeight(0, 9);
        // 1 + 9 already reaches 10, so a further +1 changes nothing and the same instance comes
        // back.
        assertSame(heaviest, heaviest.adjustWeight(0, 1));
        // 1 - 5 is held at the floor of 1.
        assertEquals(1, palette.adjustWeight(0, -5).entry(0).weight());
        // PaletteEntry itself lifts a weight of 0 to 1.
        assertEquals(1, new PaletteEntry(Blocks.DIRT, 0).weight());

        // The constructor keeps all nine duplicate entries (remove leaves 8), so only add rejects
        // repeats. Adding a tenth block to a full palette returns it unchanged.
        TexturePalette full = new TexturePalette(java.util.Collections.nCopies(9, new PaletteEntry(Blocks.DIRT, 1)));
        assertSame(full, full.add(Blocks.STONE));
        assertEquals(8, full.remove(0).size());
    }

    private static <T> T viaNetwork(DataComponentType<T> type, T value) {
        // Encodes into a fresh buffer and decodes from that same buffer, so the result is what the
        // other side would read.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        type.streamCodec().encode(buf, value);
        return type.streamCodec().decode(buf);
    }

    @Test
    void everyComponentRoundTripsThroughItsSaveAndNetworkCodecs() {
        ItemStack gadget = new ItemStack(AurBuild.TEXTURE_GADGET.get());
        gadget.set(TEXTURE_PALETTE.get(), TexturePalette.EMPTY.add(Blocks.DIRT).add(Blocks.STONE).adjustWeight(1, 4));
        gadget.set(GADGET_SELECTION.get(), GadgetSelection.EMPTY.withA(new BlockPos(-3, 70, 12)));
        gadget.set(GADGET_MODE.get(), GadgetMode.WEIGHTED);
        gadget.set(ENERGY.get(), 123_456);
        // The repeated RANGE_EXTENSION checks that list components keep duplicates and order.
        gadget.set(UPGRADES.get(), List.of(GadgetUpgrade.RANGE_EXTENSION, GadgetUpgrade.RANGE_EXTENSION, GadgetUpgrade.VOID_OVERFLOW));
        gadget.set(DISABLED_UPGRADES.get(), List.of(GadgetUpgrade.VOID_OVERFLOW));

        // Saves the whole stack to NBT and parses it back, as a world save and load would.
        ItemStack loaded = ItemStack.parseOptional(RegistryAccess.EMPTY, (CompoundTag) gadget.save(RegistryAccess.EMPTY));
        for (var type : List.of(TEXTURE_PALETTE.get(), GADGET_SELECTION.get(), GADGET_MODE.get(), ENERGY.get(), UPGRADES.get(),
                DISABLED_UPGRADES.get())) {
            // Widening with <Object> lets components with different value types share one loop and
            // one equality check.
            assertEquals(gadget.<Object>get(type), loaded.get(type));
            assertEquals(gadget.<Object>get(type), viaNetwork(castType(type), gadget.get(type)));
        }
    }

    @SuppressWarnings("unchecked")
    private static DataComponentType<Object> castType(DataComponentType<?> type) {
        return (DataComponentType<Object>) type;
    }
}
