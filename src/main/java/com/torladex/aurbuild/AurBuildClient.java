package com.torladex.aurbuild;

import com.torladex.aurbuild.client.keybind.ModKeyMappings;
import com.torladex.aurbuild.client.screen.CoalGeneratorScreen;
import com.torladex.aurbuild.client.screen.UpgradeStationScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = AurBuild.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = AurBuild.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AurBuildClient {
    public AurBuildClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        NeoForge.EVENT_BUS.addListener(ModKeyMappings::onClientTick);
    }

    /**
     * Binds each menu type to its screen; a menu type with no registered screen opens nothing on
     * the client.
     */
    @SubscribeEvent
    static void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(AurBuild.COAL_GENERATOR_MENU.get(), CoalGeneratorScreen::new);
        event.register(AurBuild.UPGRADE_STATION_MENU.get(), UpgradeStationScreen::new);
    }
}
