/*
 * A field-less packet whose handler replaces the texture palette component with the empty palette
 * on the gadget held in either hand.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.component.TexturePalette;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: clear the entire texture palette (empty the gadget). */
public record ClearPaletteC2S() implements CustomPacketPayload {

	/**
	 * The payload has no fields, so the unit codec writes no bytes and decodes every incoming
	 * packet to this one shared object.
	 */
	public static final ClearPaletteC2S INSTANCE = new ClearPaletteC2S();

	public static final Type<ClearPaletteC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "clear_palette"));

	public static final StreamCodec<FriendlyByteBuf, ClearPaletteC2S> STREAM_CODEC =
		StreamCodec.unit(INSTANCE);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ClearPaletteC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = RemovePaletteBlockC2S.findGadget(player);
		if (gadget == null) return;
		// The palette is replaced outright, even if it is already empty, and nothing happens when
		// no gadget is held.
		gadget.set(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
	}
}
