// Stand-in for Minecraft 1.21.1: a GUI screen with buttons, mouse input and the Shift/Control state.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    public void tick() {
    }

    public void removed() {
    }

    public List<Button> children() {
        return renderables;
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        renderBackground(gui, mouseX, mouseY, partialTick);
        for (Button b : renderables) b.render(gui, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        renderBlurredBackground(partialTick);
        gui.fill(0, 0, width, height, 0x80101010);
    }

    /**
     * Empty here, so nothing is blurred; Minecraft blurs what lies behind the screen.
     */
    protected void renderBlurredBackground(float partialTick) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Button b : List.copyOf(renderables)) if (b.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Widgets never get the scroll, unlike Minecraft, which passes it to the child under the
        // mouse.
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public static boolean hasShiftDown() {
        // Reads a field on Minecraft rather than the keyboard's shift keys.
        return Minecraft.getInstance().shiftDown;
    }

    public static boolean hasControlDown() {
        return Minecraft.getInstance().controlDown;
    }
}
