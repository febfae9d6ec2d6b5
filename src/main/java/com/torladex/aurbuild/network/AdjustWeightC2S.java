/*
 * Carries a palette slot index and a signed weight change from the client. On the server, the
 * handler finds the gadget in the player's hands, applies the change to the gadget's texture
 * palette component and stores the result.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.component.TexturePalette;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: adjust the weight of the palette entry at a slot index. */
public record AdjustWeightC2S(int slotIndex, int delta) implements CustomPacketPayload {

	public static final Type<AdjustWeightC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "adjust_weight"));

	/**
	 * Both fields are written as VarInts in the order slotIndex, delta, which must match the
	 * record constructor's argument order.
	 */
	public static final StreamCodec<FriendlyByteBuf, AdjustWeightC2S> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.VAR_INT, AdjustWeightC2S::slotIndex,
		ByteBufCodecs.VAR_INT, AdjustWeightC2S::delta,
		AdjustWeightC2S::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(AdjustWeightC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = RemovePaletteBlockC2S.findGadget(player);
		// If neither hand holds a gadget, the packet is dropped.
		if (gadget == null) return;

		TexturePalette palette = gadget.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
		TexturePalette updated = palette.adjustWeight(payload.slotIndex, payload.delta);
		// This is a reference comparison: the component is rewritten only when adjustWeight
		// returns a different object, so a rejected adjustment leaves the stack untouched.
		if (updated != palette) {
			gadget.set(ModDataComponents.TEXTURE_PALETTE.get(), updated);
		}
	}
}
