/*
 * Flips one upgrade into or out of the gadget's disabled-upgrades list, but only when that upgrade
 * appears in the gadget's installed-upgrades list. The payload carries just the upgrade, encoded
 * by GadgetUpgrade's own codec.
 */
package com.torladex.aurbuild.network;

import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: toggle an installed upgrade in the Texture Gadget's disabled set. */
public record ToggleUpgradeC2S(GadgetUpgrade upgrade) implements CustomPacketPayload {

	public static final Type<ToggleUpgradeC2S> TYPE =
		new Type<>(ResourceLocation.fromNamespaceAndPath("aurbuild", "toggle_upgrade"));

	/**
	 * The record maps to and from its single field, so the wire form is exactly GadgetUpgrade's
	 * stream codec.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ToggleUpgradeC2S> STREAM_CODEC =
		GadgetUpgrade.STREAM_CODEC.map(ToggleUpgradeC2S::new, ToggleUpgradeC2S::upgrade);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ToggleUpgradeC2S payload, IPayloadContext ctx) {
		var player = ctx.player();
		ItemStack gadget = RemovePaletteBlockC2S.findGadget(player);
		if (gadget == null) return;

		List<GadgetUpgrade> installed = gadget.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
		// Upgrades that are not installed are ignored, so this packet cannot add them to the
		// disabled list.
		if (!installed.contains(payload.upgrade)) return;

		// The list is copied into an ArrayList so it can be edited, since the default List.of() is
		// immutable.
		List<GadgetUpgrade> disabled = new ArrayList<>(
			gadget.getOrDefault(ModDataComponents.DISABLED_UPGRADES.get(), List.of()));
		// removeIf clears every identical entry in one toggle, while the other branch adds one
		// entry. For example, disabled [A] becomes [] when A is toggled, then [A] again.
		if (disabled.contains(payload.upgrade)) disabled.removeIf(u -> u == payload.upgrade);
		else disabled.add(payload.upgrade);
		gadget.set(ModDataComponents.DISABLED_UPGRADES.get(), disabled);
	}
}
