// Stand-in for Minecraft 1.21.1: draws the GUI onto a headless image; text, fills, PNG blits, item squares, tooltips.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D g;
    /** Stand-in: every string drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();
    /** Stand-in: the lines of the last tooltip drawn. */
    public List<String> tooltip = List.of();

    /**
     * Draws with Java2D onto an image; Minecraft's GuiGraphics renders through the GPU buffers.
     */
    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public BufferedImage image() {
        return image;
    }

    /** Stand-in for the pose stack: moves the origin of later drawing. */
    public void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        BufferedImage sheet = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        int sx = (int) (u * sheet.getWidth() / texWidth), sy = (int) (v * sheet.getHeight() / texHeight);
        int sw = width * sheet.getWidth() / texWidth, sh = height * sheet.getHeight() / texHeight;
        g.drawImage(sheet, x, y, x + width, y + height, sx, sy, sx + sw, sy + sh, null);
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            // A missing PNG throws here, unlike Minecraft, which draws its missing-texture pattern
            // instead.
            if (in == null) throw new IllegalStateException("Missing texture " + path);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The shadow flag is ignored; Minecraft draws a drop shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawnText.add(text);
        // Alpha is always forced opaque, while Minecraft does so only for colours whose alpha bits
        // are near zero.
        g.setColor(new Color(color | 0xFF000000, true));
        g.drawString(text, x, y + 8);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer styled = text instanceof MutableComponent m ? m.getColor() : null;
        return drawString(font, text.getString(), x, y, styled != null ? styled : color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** An item icon as a plain square coloured from its id. */
    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x, y, x + 16, y + 16, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode() & 0xFFFFFF);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) drawString(font, String.valueOf(stack.getCount()), x + 17 - font.width(String.valueOf(stack.getCount())), y + 9, 0xFFFFFF, true);
        if (stack.getItem().isBarVisible(stack)) {
            fill(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            fill(x + 2, y + 13, x + 2 + stack.getItem().getBarWidth(stack), y + 14, 0xFF000000 | stack.getItem().getBarColor(stack));
        }
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderTooltip(font, List.of(text), Optional.empty(), x, y);
    }

    /**
     * The image argument is ignored, and the box is not moved to stay on screen as it is in
     * Minecraft.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        List<String> strings = lines.stream().map(Component::getString).toList();
        int width = strings.stream().mapToInt(font::width).max().orElse(0);
        fill(x + 10, y - 4, x + 18 + width, y + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x + 14, y - 2 + i * 10, 0xFFFFFF, true);
        tooltip = strings;
    }
}
