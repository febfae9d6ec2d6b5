/*
 * Registers each client-to-server packet of the mod during mod-bus setup, pairing its type id with
 * its stream codec and its static server-side handler.
 */
package com.torladex.aurbuild.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Subscribes on the mod event bus, where the payload registration event is fired.
 */
@EventBusSubscriber(modid = "aurbuild", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {

	private ModNetworking() {}

	@SubscribeEvent
	public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
		// All payloads registered below share this version string.
		PayloadRegistrar registrar = event.registrar("1");
		// With playToServer, each packet is only accepted from client to server during the play
		// phase, and its handle method runs on arrival.
		registrar.playToServer(RemovePaletteBlockC2S.TYPE, RemovePaletteBlockC2S.STREAM_CODEC, RemovePaletteBlockC2S::handle);
		registrar.playToServer(ClearPaletteC2S.TYPE, ClearPaletteC2S.STREAM_CODEC, ClearPaletteC2S::handle);
		registrar.playToServer(CancelSelectionC2S.TYPE, CancelSelectionC2S.STREAM_CODEC, CancelSelectionC2S::handle);
		registrar.playToServer(CycleModeC2S.TYPE, CycleModeC2S.STREAM_CODEC, CycleModeC2S::handle);
		registrar.playToServer(AdjustWeightC2S.TYPE, AdjustWeightC2S.STREAM_CODEC, AdjustWeightC2S::handle);
		registrar.playToServer(ToggleUpgradeC2S.TYPE, ToggleUpgradeC2S.STREAM_CODEC, ToggleUpgradeC2S::handle);
	}
}
