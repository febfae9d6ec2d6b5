// Stand-in for Minecraft 1.21.1: text colours and styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    BOLD(null), GRAY(0xAAAAAA), DARK_GRAY(0x555555), AQUA(0x55FFFF), DARK_AQUA(0x00AAAA), GREEN(0x55FF55),
    RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), DARK_PURPLE(0xAA00AA), YELLOW(0xFFFF55);

    public final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }
}
