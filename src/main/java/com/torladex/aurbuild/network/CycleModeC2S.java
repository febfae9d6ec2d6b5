/*
 * A field-less packet whose handler advances the gadget's pattern mode component by one step,
 * using GadgetMode.next for the order.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.ModDataComponents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: cycle the Texture Gadget pattern mode to the next one. */
public record CycleModeC2S() implements CustomPacketPayload {

	/**
	 * The payload has no fields, so the unit codec writes no bytes and decodes every incoming
	 * packet to this one shared object.
	 */
	public static final CycleModeC2S INSTANCE = new CycleModeC2S();

	public static final Type<CycleModeC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "cycle_mode"));

	public static final StreamCodec<FriendlyByteBuf, CycleModeC2S> STREAM_CODEC =
		StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(CycleModeC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = RemovePaletteBlockC2S.findGadget(player);
		if (gadget == null) return;

		// A gadget without a mode component counts as RANDOM, so the first cycle stores
		// RANDOM.next() instead of the first mode.
		GadgetMode current = gadget.getOrDefault(ModDataComponents.GADGET_MODE.get(), GadgetMode.RANDOM);
		gadget.set(ModDataComponents.GADGET_MODE.get(), current.next());
	}
}
