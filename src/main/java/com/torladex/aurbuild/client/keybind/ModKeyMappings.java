/*
 * Declares the client key binding, default G, that opens the Texture Gadget screen, and registers
 * it through the mod-bus key-mapping event. A per-tick handler then drains the binding's queued
 * presses and opens the screen only when it is allowed to.
 */
package com.torladex.aurbuild.client.keybind;

import com.mojang.blaze3d.platform.InputConstants;
import com.torladex.aurbuild.client.screen.TextureGadgetScreen;
import com.torladex.aurbuild.item.TextureGadgetItem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = "aurbuild", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyMappings {

    private ModKeyMappings() {}

    public static final String CATEGORY = "key.category.aurbuild";

    /**
     * The IN_GAME conflict context keeps the key active only while no GUI has focus. The mapping
     * must be registered through onRegister before it records any clicks.
     */
    public static final KeyMapping OPEN_GADGET_GUI = new KeyMapping(
            "key.aurbuild.open_gadget_gui",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_G,
			CATEGORY
    );

    @SubscribeEvent
    public static void onRegister(RegisterKeyMappingsEvent event) {
        event.register(OPEN_GADGET_GUI);
    }

    /**
     * Each click of the key opens the gadget screen, while a Texture Gadget is in either hand and no
     * screen is open. A game-bus event, so AurBuildClient registers it there.
     */
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The while loop drains every queued press in this tick, so none carry over to a later
        // tick. Presses made while no gadget is held, or while a screen is open, are thrown away.
        while (OPEN_GADGET_GUI.consumeClick()) {
            if (mc.player != null && mc.screen == null
                    && (mc.player.getMainHandItem().getItem() instanceof TextureGadgetItem
                    || mc.player.getOffhandItem().getItem() instanceof TextureGadgetItem))
                mc.setScreen(new TextureGadgetScreen());
        }
    }
}
