package com.torladex.aurbuild.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * BlockItem for machines with a short {@code desc} line by default and a Shift hint that expands
 * into a list of feature lines.
 *
 * <p>The shift-list keys are passed in so each machine can describe its own feature set.</p>
 */
public class MachineBlockItem extends BlockItem {

	private final String descKey;
	private final List<String> shiftKeys;

	public MachineBlockItem(Block block, Item.Properties props, String descKey, List<String> shiftKeys) {
		super(block, props);
		this.descKey = descKey;
		this.shiftKeys = shiftKeys;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.translatable(descKey).withStyle(ChatFormatting.GRAY));
		// Holding Shift replaces the hint with the feature lines, shown in the order of shiftKeys.
		if (Screen.hasShiftDown()) {
			for (String key : shiftKeys) {
				tooltip.add(Component.translatable(key).withStyle(ChatFormatting.DARK_AQUA));
			}
		} else {
			// Same hint key as the Texture Gadget, so machines, upgrades and the gadget all show
			// one identical prompt.
			tooltip.add(Component.translatable("item.aurbuild.texture_gadget.tooltip.shift_hint").withStyle(ChatFormatting.DARK_GRAY));
		}
	}
}
