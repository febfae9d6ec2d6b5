/*
 * Draws a flat button out of filled rectangles instead of the vanilla texture. It picks the
 * background, border and text colours from two states: whether the button is active, and whether
 * it is hovered or focused. All drawing happens in renderWidget on each frame; the constructor
 * only passes position, size, label and press handler to Button with the default narration.
 */
package com.torladex.aurbuild.client.screen.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Custom-styled button without the vanilla grey texture. Dark outlined background,
 * light accent border on hover.
 */
public class AurButton extends Button {

    private static final int BG_NORMAL    = 0xFF2A2F45;
    private static final int BG_HOVER     = 0xFF3A4166;
    private static final int BG_DISABLED  = 0xFF1C1F2E;
    private static final int BORDER       = 0xFF4A5470;
    private static final int BORDER_HOVER = 0xFF8FA3DA;
    private static final int TEXT_NORMAL  = 0xFFE0E6F2;
    private static final int TEXT_HOVER   = 0xFFFFFFFF;
    private static final int TEXT_DISABLED = 0xFF6A7494;

    public AurButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Keyboard focus counts as hover, so tabbing to the button highlights it the same way the
        // mouse does.
        boolean hovered = this.isHoveredOrFocused();
        int bg = !this.active ? BG_DISABLED : (hovered ? BG_HOVER : BG_NORMAL);
        // An inactive button keeps the normal border; only its background and text dim.
        int border = !this.active ? BORDER : (hovered ? BORDER_HOVER : BORDER);
        int text = !this.active ? TEXT_DISABLED : (hovered ? TEXT_HOVER : TEXT_NORMAL);

        int x0 = this.getX();
        int y0 = this.getY();
        int x1 = x0 + this.width;
        int y1 = y0 + this.height;

        // Background
        gui.fill(x0, y0, x1, y1, bg);
        // Outline
        gui.fill(x0, y0, x1, y0 + 1, border);        // top
        gui.fill(x0, y1 - 1, x1, y1, border);        // bottom
        gui.fill(x0, y0, x0 + 1, y1, border);        // left
        gui.fill(x1 - 1, y0, x1, y1, border);        // right

        // Subtle inner highlight when hovered
        if (hovered && this.active) {
            // A translucent white line (alpha 0x40) sits one pixel inside the top border.
            gui.fill(x0 + 1, y0 + 1, x1 - 1, y0 + 2, 0x40FFFFFF);
        }

        Font font = Minecraft.getInstance().font;
        // Text is taken to be 8 pixels tall, so for a height of 20 it starts at y0 + 6.
        int textY = y0 + (this.height - 8) / 2;
        gui.drawCenteredString(font, this.getMessage(), x0 + this.width / 2, textY, text);
    }
}
