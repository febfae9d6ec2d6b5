package com.torladex.aurbuild.client.screen;

import com.torladex.aurbuild.block.entity.CoalGeneratorBlockEntity;
import com.torladex.aurbuild.menu.CoalGeneratorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * GUI do Coal Generator.
 * <p>
 * Layout (176x166):
 * <ul>
 *   <li>Chama de queima em (56, 36) — 14x14 quando ativa</li>
 *   <li>Barra de energia em (84, 22) — 8x52 (vertical, cresce pra cima)</li>
 * </ul>
 * <p>
 * O fundo vem de {@code coal_generator.png}; a chama e a barra de energia são desenhadas
 * com primitivas coloridas ({@code gui.fill(...)}).
 */
public class CoalGeneratorScreen extends AbstractContainerScreen<CoalGeneratorMenu> {

	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("aurbuild", "textures/gui/coal_generator.png");

	// Dimensões da textura PNG
	private static final int TEX_W = 256;
	private static final int TEX_H = 256;

	// Coordenadas relativas ao canto superior esquerdo do painel
	private static final int FLAME_X    = 56;
	private static final int FLAME_Y    = 36;
	private static final int FLAME_W    = 14;
	private static final int FLAME_H    = 14;

	private static final int ENERGY_X   = 84;
	private static final int ENERGY_Y   = 22;
	private static final int ENERGY_W   = 8;
	private static final int ENERGY_H   = 52;

	private static final int TITLE_COLOR     = 0xFFE0E6F2;
	private static final int INV_LABEL_COLOR = 0xFF8B96B8;

	// Cores (ARGB) usadas no preenchimento programático
	private static final int FLAME_ROOT  = 0xFFCC4400;
	private static final int FLAME_MID   = 0xFFFF7F1F;
	private static final int FLAME_TIP   = 0xFFFFCC44;

	private static final int ENERGY_TOP  = 0xFF88DBFF;
	private static final int ENERGY_MID  = 0xFF3FB7FF;
	private static final int ENERGY_BOT  = 0xFF1A8FE0;

	public CoalGeneratorScreen(CoalGeneratorMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		this.imageWidth = 176;
		this.imageHeight = 166;
		// 166 - 96 + 2 = 72 px from the panel top.
		this.inventoryLabelY = this.imageHeight - 96 + 2; // label "Inventory" acima do grid (com 2px de respiro)
	}

	@Override
	protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
		int x = this.leftPos;
		int y = this.topPos;
		// Passing the 256x256 sheet size makes UVs pixel units; only the top-left 176x166 region
		// is sampled.
		gui.blit(TEXTURE, x, y, 0, 0, this.imageWidth, this.imageHeight, TEX_W, TEX_H);

		drawFlame(gui);
		drawEnergyBar(gui);
	}

	private void drawFlame(GuiGraphics gui) {
		int totalTime = this.menu.getBurnTimeTotal();
		int time      = this.menu.getBurnTime();
		// Skips drawing with no fuel and avoids dividing by a zero total.
		if (totalTime <= 0 || time <= 0) return;

		// Quantos pixels da chama estão acesos, proporcional ao tempo restante
		int filledHeight = Math.round((float) FLAME_H * time / totalTime);
		// Rounding can give 0 px when very little burn time is left, e.g. 1 of 200 ticks.
		if (filledHeight <= 0) return;

		int fx = this.leftPos + FLAME_X;
		int fy = this.topPos + FLAME_Y + FLAME_H;           // base da chama
		int topY = fy - filledHeight;

		// Três faixas verticais (raiz -> corpo -> ponta) pra ter um gradiente fácil
		int rootTop = fy - filledHeight / 3;
		// With filledHeight 7: root 7/3 = 2 px, middle up to 14/3 = 4 so 2 px, tip the remaining 3
		// px. The integer bounds keep the bands touching with no gap.
		int midTop  = fy - 2 * filledHeight / 3;

		gui.fill(fx, rootTop,              fx + FLAME_W, fy,                 FLAME_ROOT);
		gui.fill(fx, midTop,               fx + FLAME_W, rootTop,            FLAME_MID);
		gui.fill(fx, topY,                 fx + FLAME_W, midTop,             FLAME_TIP);
	}

	private void drawEnergyBar(GuiGraphics gui) {
		int energy   = this.menu.getEnergyStored();
		int capacity = CoalGeneratorBlockEntity.CAPACITY;
		if (capacity <= 0 || energy <= 0) return;

		// Math.min keeps an overfull buffer inside the bar; 25000 of 100000 gives 52 * 0.25 = 13
		// px.
		int filledHeight = Math.round((float) ENERGY_H * Math.min(energy, capacity) / capacity);
		if (filledHeight <= 0) return;

		int fx = this.leftPos + ENERGY_X;
		int by = this.topPos + ENERGY_Y + ENERGY_H;
		int topY = by - filledHeight;

		int botTop = by - filledHeight / 3;
		int midTop = by - 2 * filledHeight / 3;

		gui.fill(fx, botTop,            fx + ENERGY_W, by,                 ENERGY_BOT);
		gui.fill(fx, midTop,            fx + ENERGY_W, botTop,             ENERGY_MID);
		gui.fill(fx, topY,              fx + ENERGY_W, midTop,             ENERGY_TOP);
	}

	@Override
	protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
		gui.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, TITLE_COLOR, false);
		gui.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, INV_LABEL_COLOR, false);
	}

	@Override
	public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		// Order matters: super.render lays the background and panel once, then the slots; item
		// tooltips follow. The bar tooltips come last so they draw on top.
		super.render(gui, mouseX, mouseY, partialTick);
		this.renderTooltip(gui, mouseX, mouseY);

		// Tooltip das barras
		if (this.isHovering(ENERGY_X, ENERGY_Y, ENERGY_W, ENERGY_H, mouseX, mouseY)) {
			gui.renderTooltip(this.font, Component.translatable(
					"screen.aurbuild.coal_generator.energy_tooltip",
					this.menu.getEnergyStored(),
					CoalGeneratorBlockEntity.CAPACITY
			), mouseX, mouseY);
		} else if (this.isHovering(FLAME_X, FLAME_Y, FLAME_W, FLAME_H, mouseX, mouseY)) {
			// Burn time is in ticks at 20 per second; integer division shows whole seconds, so
			// under 20 ticks shows 0.
			int ticks = this.menu.getBurnTime();
			Component msg = ticks > 0
					? Component.translatable("screen.aurbuild.coal_generator.burn_tooltip", ticks / 20)
					: Component.translatable("screen.aurbuild.coal_generator.idle_tooltip");
			gui.renderTooltip(this.font, msg, mouseX, mouseY);
		}
	}
}
