/*
 * A field-less packet whose handler resets the selection component to the empty selection on the
 * gadget held in either hand.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.GadgetSelection;
import com.torladex.aurbuild.component.ModDataComponents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: clear the Texture Gadget's committed selection. */
public record CancelSelectionC2S() implements CustomPacketPayload {

	/**
	 * The payload has no fields, so the unit codec writes no bytes and decodes every incoming
	 * packet to this one shared object.
	 */
	public static final CancelSelectionC2S INSTANCE = new CancelSelectionC2S();

	public static final Type<CancelSelectionC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "cancel_selection"));

	public static final StreamCodec<FriendlyByteBuf, CancelSelectionC2S> STREAM_CODEC =
		StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(CancelSelectionC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = RemovePaletteBlockC2S.findGadget(player);
		if (gadget == null) return;
		// The selection is overwritten whether or not it is already empty, and nothing happens
		// when no gadget is held.
		gadget.set(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
	}
}
