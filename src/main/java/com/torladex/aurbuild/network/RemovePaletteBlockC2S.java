/*
 * Removes one palette entry by index. The class also holds findGadget, the lookup that every
 * handler in this package uses to locate the Texture Gadget in the sending player's hands.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.component.TexturePalette;
import com.torladex.aurbuild.item.TextureGadgetItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: remove a palette slot by index. */
public record RemovePaletteBlockC2S(int index) implements CustomPacketPayload {

	public static final Type<RemovePaletteBlockC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "remove_palette_block"));

	/**
	 * The single index field is sent as a VarInt.
	 */
	public static final StreamCodec<FriendlyByteBuf, RemovePaletteBlockC2S> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.VAR_INT, RemovePaletteBlockC2S::index,
		RemovePaletteBlockC2S::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(RemovePaletteBlockC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = findGadget(player);
		if (gadget == null) return;

		TexturePalette palette = gadget.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
		// Out-of-range handling is left to TexturePalette.remove, and the stack is written only
		// when remove returns a different object.
		TexturePalette updated = palette.remove(payload.index);
		if (updated != palette) {
			gadget.set(ModDataComponents.TEXTURE_PALETTE.get(), updated);
		}
	}

	/**
	 * Finds a Texture Gadget ItemStack in either hand of the given player.
	 */
	static ItemStack findGadget(Player player) {
		// Hands are checked in InteractionHand order, main hand first, so when both hands hold a
		// gadget, the main-hand one is used.
		for (var hand : InteractionHand.values()) {
			ItemStack stack = player.getItemInHand(hand);
			if (stack.getItem() instanceof TextureGadgetItem) {
				// This is the held stack itself, so the handlers' component writes change the item
				// in the player's hand directly.
				return stack;
			}
		}
		// A null result means no gadget is held, and each caller returns early on it.
		return null;
	}
}
