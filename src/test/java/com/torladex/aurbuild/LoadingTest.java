/*
 * Loads the mod and checks that each registry holds exactly the expected mod ids in the expected
 * order. It also checks that the creative tab lists its items in its own order and that the
 * payload, screen and key mapping counts match. It then starts a world, because capability lookups
 * need one, and checks that the gadget stack and a placed coal generator expose their
 * capabilities.
 */
package com.torladex.aurbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Keeps only ids in the mod's namespace; the assertions compare lists, so they also fix the
     * order in which entries() yields them.
     */
    private static List<String> ids(Registry<?> registry) {
        return registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(AurBuild.MODID)).map(Object::toString).toList();
    }

    @Test
    void loadingRegistersEverything() {
        StandInLoader.load();
        // Here the block items follow the upgrades, while the tab below puts them right after the
        // gadget, so the tab sets its own order rather than following registration.
        assertEquals(List.of("aurbuild:texture_gadget", "aurbuild:silk_touch_upgrade", "aurbuild:range_upgrade", "aurbuild:efficiency_upgrade",
                "aurbuild:void_overflow_upgrade", "aurbuild:coal_generator", "aurbuild:upgrade_station"), ids(BuiltInRegistries.ITEM));
        assertEquals(List.of("aurbuild:coal_generator", "aurbuild:upgrade_station"), ids(BuiltInRegistries.BLOCK));
        assertEquals(List.of("aurbuild:coal_generator", "aurbuild:upgrade_station"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("aurbuild:coal_generator", "aurbuild:upgrade_station"), ids(BuiltInRegistries.MENU));
        assertEquals(6, ids(BuiltInRegistries.DATA_COMPONENT_TYPE).size());

        CreativeModeTab tab = AurBuild.BUILDER_TOOLS_TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(AurBuild.TEXTURE_GADGET.get(), AurBuild.COAL_GENERATOR_ITEM.get(), AurBuild.UPGRADE_STATION_ITEM.get(),
                AurBuild.SILK_TOUCH_UPGRADE.get(), AurBuild.RANGE_UPGRADE.get(), AurBuild.EFFICIENCY_UPGRADE.get(),
                AurBuild.VOID_OVERFLOW_UPGRADE.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        assertEquals(6, PayloadRegistrar.TO_SERVER.keySet().stream().filter(id -> id.getNamespace().equals(AurBuild.MODID)).count());
        // Neither the screen count nor the key mapping list is filtered by namespace, so any other
        // registered screen or key would change these results.
        assertEquals(2, MenuScreens.SCREENS.size());
        assertEquals(List.of("key.aurbuild.open_gadget_gui"), Minecraft.getInstance().keyMappings.stream().map(k -> k.getName()).toList());

        var level = Minecraft.getInstance().startWorld();
        assertNotNull(new ItemStack(AurBuild.TEXTURE_GADGET.get()).getCapability(Capabilities.EnergyStorage.ITEM));
        level.setBlock(new net.minecraft.core.BlockPos(0, 0, 0), AurBuild.COAL_GENERATOR.get().defaultBlockState(), 3);
        // Queried with a null side; the placed generator must expose both an energy storage and an
        // item handler.
        assertNotNull(level.getCapability(Capabilities.EnergyStorage.BLOCK, new net.minecraft.core.BlockPos(0, 0, 0), null));
        assertNotNull(level.getCapability(Capabilities.ItemHandler.BLOCK, new net.minecraft.core.BlockPos(0, 0, 0), null));
    }
}
