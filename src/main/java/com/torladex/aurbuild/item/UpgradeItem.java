package com.torladex.aurbuild.item;

import com.torladex.aurbuild.component.GadgetUpgrade;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Base item for Texture Gadget upgrades: a one-liner description plus an "extra details" section
 * that appears while holding Shift.
 */
public class UpgradeItem extends Item {

	public final GadgetUpgrade type;

	public UpgradeItem(Item.Properties props, GadgetUpgrade type) {
		super(props);
		this.type = type;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
		// one-line description, always visible (mirrors the gadget / machines: desc > Shift hint)
		tooltip.add(Component.translatable("upgrade.aurbuild." + type.getSerializedName() + ".desc").withStyle(ChatFormatting.GRAY));

		if (Screen.hasShiftDown()) {
			// The stack limit is shown only for upgrades installable more than once and is passed
			// as the translation argument.
			if (type.maxInstalls() > 1) {
				tooltip.add(Component.translatable("item.aurbuild.upgrade.stacks", type.maxInstalls()).withStyle(ChatFormatting.DARK_PURPLE));
			}
			if (type.isToggleable()) {
				tooltip.add(Component.translatable("item.aurbuild.upgrade.toggleable").withStyle(ChatFormatting.DARK_AQUA));
			}
			tooltip.add(Component.translatable("item.aurbuild.upgrade.where_to_install").withStyle(ChatFormatting.DARK_GRAY));
		} else {
			// Shares the gadget's hint key so every item prompts for Shift the same way.
			tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.shift_hint").withStyle(ChatFormatting.DARK_GRAY));
		}
	}
}
