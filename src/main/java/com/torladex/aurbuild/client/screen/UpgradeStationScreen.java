package com.torladex.aurbuild.client.screen;

import com.torladex.aurbuild.block.entity.UpgradeStationBlockEntity;
import com.torladex.aurbuild.menu.UpgradeStationMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class UpgradeStationScreen extends AbstractContainerScreen<UpgradeStationMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("aurbuild", "textures/gui/upgrade_station.png");

    private static final int TEX_W = 256;
    private static final int TEX_H = 256;

    private static final int TITLE_COLOR = 0xFFE0E6F2;      // pale blue-white
    private static final int INV_LABEL_COLOR = 0xFF8B96B8;  // blue-grey
    private static final int ARROW_FG = 0xFF3FB7FF;          // light blue (ready)
    private static final int ARROW_DIM = 0xFF555E70;         // dim grey (waiting)
    private static final int PLUS_COLOR = 0xFFE0E6F2;        // same as title

    public UpgradeStationScreen(UpgradeStationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // 166 - 94 = 72, which puts the inventory label just above the player's slot rows.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        // Passing the full 256x256 texture size keeps UVs in pixels; only the top-left 176x166
        // area is drawn.
        gui.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, TEX_W, TEX_H);

        // "+" icon
        drawPlus(gui, leftPos + 65, topPos + 41);

        // Arrow color reflects "ready" state (output slot has a stack = crafted)
        boolean ready = !menu.getSlot(UpgradeStationBlockEntity.SLOT_RESULT).getItem().isEmpty();
        // The result slot is read on every frame, so the arrow tracks it with no extra sync here.
        drawArrow(gui, leftPos + 102, topPos + 39, ready);
    }

    private void drawPlus(GuiGraphics gui, int x, int y) {
        // Horizontal bar (5px wide, 1px tall)
        gui.fill(x, y + 2, x + 5, y + 3, PLUS_COLOR);
        // Vertical bar (1px wide, 5px tall)
        gui.fill(x + 2, y, x + 3, y + 5, PLUS_COLOR);
    }

    private void drawArrow(GuiGraphics gui, int x, int y, boolean ready) {
        int color = ready ? ARROW_FG : ARROW_DIM;
        // Shaft (14 wide × 2 tall)
        gui.fill(x, y + 3, x + 14, y + 5, color);
        // Arrow head: triangle approximated with stacked pixel rows
        gui.fill(x + 12, y + 1, x + 14, y + 7, color);
        // The arrow head narrows from 6 rows tall to 4 to 2, ending in a point at x + 18.
        gui.fill(x + 14, y + 2, x + 16, y + 6, color);
        gui.fill(x + 16, y + 3, x + 18, y + 5, color);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // super.render lays the dim background once, under the slots; the tooltip goes last, so it
        // draws above the slots.
        super.render(gui, mouseX, mouseY, partialTick);
        renderTooltip(gui, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // Draws both labels in our own colors.
        gui.drawString(font, title, titleLabelX, titleLabelY, TITLE_COLOR, false);
        // Shadow is off for both labels to match the flat colours.
        gui.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, INV_LABEL_COLOR, false);
    }
}
