/*
 * Shows and edits the Texture Gadget held in either hand. Each frame redraws the panel, energy
 * bar, 3x3 palette grid, mode hint and pending selection from the held stack's data components,
 * and the screen keeps no copy of them. Buttons, right-clicks and scroll input only send
 * client-to-server packets, so their effect appears once the held stack's components change.
 * tick() closes the screen when no gadget is held and keeps button visibility and labels in step
 * with the stack. init() must run first because it sets the panel and grid origins that every draw
 * and hit test uses.
 */
package com.torladex.aurbuild.client.screen;

import com.torladex.aurbuild.Config;
import com.torladex.aurbuild.client.screen.widgets.AurButton;
import com.torladex.aurbuild.component.GadgetMode;
import com.torladex.aurbuild.component.GadgetSelection;
import com.torladex.aurbuild.component.GadgetUpgrade;
import com.torladex.aurbuild.component.ModDataComponents;
import com.torladex.aurbuild.component.PaletteEntry;
import com.torladex.aurbuild.component.TexturePalette;
import com.torladex.aurbuild.item.TextureGadgetItem;
import com.torladex.aurbuild.network.AdjustWeightC2S;
import com.torladex.aurbuild.network.CancelSelectionC2S;
import com.torladex.aurbuild.network.ClearPaletteC2S;
import com.torladex.aurbuild.network.CycleModeC2S;
import com.torladex.aurbuild.network.RemovePaletteBlockC2S;
import com.torladex.aurbuild.network.ToggleUpgradeC2S;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * GUI do Texture Gadget.
 */
public class TextureGadgetScreen extends Screen {

    /**
     * The panel is drawn from the top-left 224x220 region of this 256x256 texture. The slot frame
     * comes from the 18x18 region at u=224, v=0 beside it.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("aurbuild", "textures/gui/texture_gadget.png");

    private static final int TEX_W = 256;
    private static final int TEX_H = 256;

    private static final int GUI_W = 224;
    private static final int GUI_H = 220;

    private static final int SLOT_U    = 224;
    private static final int SLOT_V    = 0;
    private static final int SLOT_SIZE = 18;
    private static final int GRID_COLS = 3;
    private static final int GRID_ROWS = 3;

    /**
     * Side margin shared by left-aligned text, right-aligned text (placed using the font width)
     * and the outer buttons.
     */
    private static final int PADDING_X = 10;

    /**
     * Vertical offsets from panelY, stacked top to bottom. GRID_Y plus three 18px rows (45 to 99)
     * ends just above HINT_Y.
     */
    private static final int TITLE_Y           = 9;
    private static final int ENERGY_BAR_Y      = 22;
    private static final int ENERGY_BAR_H      = 6;
    private static final int PALETTE_HEADER_Y  = 33;
    private static final int GRID_Y            = 45;
    private static final int HINT_Y            = 103;
    private static final int MODE_BUTTON_Y     = 115;
    private static final int SELECTION_HEADER_Y= 137;
    private static final int SELECTION_TEXT_Y  = 149;
    private static final int BUTTON_ROW1_Y     = 170;
    private static final int BUTTON_ROW2_Y     = 194;
    private static final int BUTTON_W          = 96;
    private static final int BUTTON_H          = 20;
    private static final int MODE_BUTTON_W     = 60;
    private static final int MODE_BUTTON_H     = 16;
    private static final int TOGGLE_BUTTON_W   = 60;

    private static final int TITLE_COLOR     = 0xFFF0F5FF; // branco levemente azulado
    private static final int SECTION_HEADER  = 0xFF8B96B8;
    private static final int TEXT_PRIMARY    = 0xFFE0E6F2;
    private static final int TEXT_MUTED      = 0xFF6A7494;
    private static final int TEXT_ACCENT     = 0xFFFFC853; // amarelo
    private static final int WEIGHT_COLOR    = 0xFFFFFFFF;
    private static final int ENERGY_BAR_BG     = 0xFF14181F;
    private static final int ENERGY_BAR_FG     = 0xFF3FB7FF;
    private static final int ENERGY_BAR_BORDER = 0xFF2C3340;

    private int panelX;
    private int panelY;
    private int gridX;
    private int gridY;

    private AurButton modeButton;
    private AurButton silkToggleButton;
    private AurButton voidToggleButton;
    private AurButton cancelSelectionButton;

    public TextureGadgetScreen() {
        super(Component.translatable("screen.aurbuild.texture_gadget.title"));
    }

    @Override
    protected void init() {
        // Centers the panel, and integer division drops an odd pixel. gridX centers the 54px-wide
        // grid at (224 - 3*18) / 2 = 85px in from panelX.
        this.panelX = (this.width - GUI_W) / 2;
        this.panelY = (this.height - GUI_H) / 2;
        this.gridX  = this.panelX + (GUI_W - GRID_COLS * SLOT_SIZE) / 2;
        this.gridY  = this.panelY + GRID_Y;

        // Toggles de upgrade
        silkToggleButton = addRenderableWidget(new AurButton(
                this.panelX + PADDING_X, this.panelY + MODE_BUTTON_Y,
                TOGGLE_BUTTON_W, MODE_BUTTON_H, silkLabel(),
                btn -> sendToggle(GadgetUpgrade.SILK_TOUCH)));

        // The three toggles share one row relative to panelX: silk spans 10-70, mode 82-142 and
        // void 154-214, leaving 12px gaps.
        modeButton = addRenderableWidget(new AurButton(
                this.panelX + PADDING_X + TOGGLE_BUTTON_W + 12, this.panelY + MODE_BUTTON_Y,
                TOGGLE_BUTTON_W, MODE_BUTTON_H, modeLabel(),
                btn -> sendCycleMode()));

        voidToggleButton = addRenderableWidget(new AurButton(
                this.panelX + GUI_W - PADDING_X - TOGGLE_BUTTON_W, this.panelY + MODE_BUTTON_Y,
                TOGGLE_BUTTON_W, MODE_BUTTON_H, voidLabel(),
                btn -> sendToggle(GadgetUpgrade.VOID_OVERFLOW)));

        // Botões inferiores
        addRenderableWidget(new AurButton(
                this.panelX + PADDING_X, this.panelY + BUTTON_ROW1_Y,
                BUTTON_W, BUTTON_H,
                Component.translatable("screen.aurbuild.texture_gadget.clear"),
                btn -> sendClear()));

        // Mirrors the clear button, which spans 10-106: this one spans 118-214 from panelX.
        cancelSelectionButton = addRenderableWidget(new AurButton(
                this.panelX + GUI_W - PADDING_X - BUTTON_W, this.panelY + BUTTON_ROW1_Y,
                BUTTON_W, BUTTON_H,
                Component.translatable("screen.aurbuild.texture_gadget.cancel_selection"),
                btn -> sendCancelSelection()));

        // Centered at (224 - 96) / 2 = 64px from panelX.
        addRenderableWidget(new AurButton(
                this.panelX + (GUI_W - BUTTON_W) / 2, this.panelY + BUTTON_ROW2_Y,
                BUTTON_W, BUTTON_H,
                Component.translatable("gui.done"),
                btn -> onClose()));
    }

    @Override
    public void tick() {
        // This check comes before any button is touched, so the screen closes as soon as neither
        // hand holds a gadget, for example after the item is dropped or swapped away.
        if (findGadget() == null) {
            this.onClose();
            return;
        }
        // The cancel button shows only while a first corner is stored. The mode label is refreshed
        // every tick because a mode change arrives through the stack, not through the button
        // itself.
        this.cancelSelectionButton.visible = currentSelection().hasA();
        this.modeButton.setMessage(modeLabel());

        List<GadgetUpgrade> installed = currentUpgrades();
        // Toggles for upgrades that are not installed are hidden. A hidden toggle keeps its last
        // label, since the label is refreshed only while the toggle is visible.
        this.silkToggleButton.visible = installed.contains(GadgetUpgrade.SILK_TOUCH);
        this.voidToggleButton.visible = installed.contains(GadgetUpgrade.VOID_OVERFLOW);

        if (silkToggleButton.visible) silkToggleButton.setMessage(silkLabel());
        if (voidToggleButton.visible) voidToggleButton.setMessage(voidLabel());
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // sem blur
    }

    @Override
    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Drawn once, under the panel, at the top of render; Screen.render must not lay it again.
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Calls Screen's own implementation directly, bypassing this class's empty override.
        super.renderBackground(gui, mouseX, mouseY, partialTick);

        // Painel
        gui.blit(TEXTURE, this.panelX, this.panelY, 0, 0, GUI_W, GUI_H, TEX_W, TEX_H);

        // Each getter looks up the held stack again. Reading them once here keeps the count, grid,
        // hint and tooltip of one frame consistent with each other.
        TexturePalette palette = currentPalette();
        GadgetSelection selection = currentSelection();
        GadgetMode mode = currentMode();

        // Título em negrito
        Component titleBold = getTitle().copy().withStyle(ChatFormatting.BOLD);
        gui.drawString(this.font, titleBold,
                this.panelX + PADDING_X, this.panelY + TITLE_Y, TITLE_COLOR, false);

        // Energia
        int energy = currentEnergy();
        // Capacity comes from the config, not the stack, so the label and bar compare stored
        // energy against the current config value.
        int capacity = Config.ENERGY_CAPACITY.getAsInt();
        Component energyLabel = Component.translatable(
                "screen.aurbuild.texture_gadget.energy_label",
                abbreviateFE(energy), abbreviateFE(capacity));
        // Right-aligned on the title line: x is the panel's inner right edge minus the label
        // width.
        gui.drawString(this.font, energyLabel,
                this.panelX + GUI_W - PADDING_X - this.font.width(energyLabel),
                this.panelY + TITLE_Y,
                TEXT_MUTED, false);

        drawEnergyBar(gui, energy, capacity);

        // Headers de seção
        Component paletteHeader = Component.translatable("screen.aurbuild.texture_gadget.section_palette");
        gui.drawString(this.font, paletteHeader,
                this.panelX + PADDING_X, this.panelY + PALETTE_HEADER_Y, SECTION_HEADER, false);

        // Shows the entry count against MAX_SIZE. An empty palette uses the muted color.
        Component count = Component.literal(palette.size() + " / " + TexturePalette.MAX_SIZE);
        gui.drawString(this.font, count,
                this.panelX + GUI_W - PADDING_X - this.font.width(count),
                this.panelY + PALETTE_HEADER_Y,
                palette.isEmpty() ? TEXT_MUTED : TEXT_PRIMARY, false);

        // Grid
        drawPaletteGrid(gui, palette, mode);

        // Dica conforme o modo
        Component hint = (mode == GadgetMode.WEIGHTED)
                ? Component.translatable("screen.aurbuild.texture_gadget.hint_weighted")
                : Component.translatable("screen.aurbuild.texture_gadget.hint_random");
        // Centered by subtracting the hint width from 224 and then halving.
        int hintWidth = this.font.width(hint);
        gui.drawString(this.font, hint,
                this.panelX + (GUI_W - hintWidth) / 2, this.panelY + HINT_Y, TEXT_MUTED, false);

        // Seleção
        Component selectionHeader = Component.translatable("screen.aurbuild.texture_gadget.section_selection");
        gui.drawString(this.font, selectionHeader,
                this.panelX + PADDING_X, this.panelY + SELECTION_HEADER_Y, SECTION_HEADER, false);

        Component selText;
        int selColor;
		// hasA() guards the get(), so cornerA() is unwrapped only when a first corner exists. Its
		// coordinates are joined into a single string argument.
		if (selection.hasA()) {
			BlockPos a = selection.cornerA().get();
			selText = Component.translatable(
					"screen.aurbuild.texture_gadget.selection_pending",
					a.getX() + ", " + a.getY() + ", " + a.getZ()
			);
			selColor = TEXT_ACCENT;
		} else {
            selText = Component.translatable("screen.aurbuild.texture_gadget.selection_none");
            selColor = TEXT_MUTED;
        }
        gui.drawString(this.font, selText,
                this.panelX + PADDING_X, this.panelY + SELECTION_TEXT_Y, selColor, false);

        // Widgets are drawn after the panel and text so the buttons sit on top. The palette
        // tooltip comes after them so it overlays the buttons.
        super.render(gui, mouseX, mouseY, partialTick);

        // Tooltip
        int hovered = slotIndexAt(mouseX, mouseY);
        // Empty grid slots (index at or past the palette size) and the -1 miss value show no
        // tooltip.
        if (hovered >= 0 && hovered < palette.size()) {
            PaletteEntry entry = palette.entry(hovered);
            List<Component> lines = new ArrayList<>();
            lines.add(entry.block().getName());
            if (mode == GadgetMode.WEIGHTED) {
                int total = palette.totalWeight();
                // Share of the total weight, rounded. With weights 3 and 1 the total is 4, so the
                // first entry shows 75%. A zero total shows 0% instead of dividing by zero.
                int pct = total > 0 ? Math.round(100f * entry.weight() / total) : 0;
                lines.add(Component.translatable(
                        "screen.aurbuild.texture_gadget.tooltip_weight",
                        entry.weight(), PaletteEntry.MAX_WEIGHT, pct)
                        .withStyle(ChatFormatting.GRAY));
                lines.add(Component.translatable("screen.aurbuild.texture_gadget.tooltip_scroll")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
            lines.add(Component.translatable("screen.aurbuild.texture_gadget.tooltip_remove")
                    .withStyle(ChatFormatting.DARK_GRAY));
            gui.renderTooltip(this.font, lines, Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Formato curto pra energia em FE (ex: 32000 → "32.0k").
     */
    private static String abbreviateFE(int value) {
        // Values under 1000, including negatives, print unchanged. Locale.ROOT keeps the decimal
        // separator a dot. For example, 1_500_000 gives "1.5M" and 2_000_000_000 gives "2.0G".
        if (value < 1000) return Integer.toString(value);
        if (value < 1_000_000) return String.format(Locale.ROOT, "%.1fk", value / 1_000.0);
        if (value < 1_000_000_000) return String.format(Locale.ROOT, "%.1fM", value / 1_000_000.0);
        return String.format(Locale.ROOT, "%.1fG", value / 1_000_000_000.0);
    }

    /**
     * Barra horizontal de energia abaixo do título. Preenche da esquerda pra direita
     * conforme {@code energy / capacity}.
     */
    private void drawEnergyBar(GuiGraphics gui, int energy, int capacity) {
        int x1 = this.panelX + PADDING_X;
        int x2 = this.panelX + GUI_W - PADDING_X;
        int y1 = this.panelY + ENERGY_BAR_Y;
        int y2 = y1 + ENERGY_BAR_H;
        // The border rectangle is one pixel larger on every side and is drawn first, so the
        // background fill leaves a 1px frame around it.
        gui.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, ENERGY_BAR_BORDER);
        gui.fill(x1, y1, x2, y2, ENERGY_BAR_BG);

        if (capacity <= 0 || energy <= 0) return;
        int barW = x2 - x1;
        // The bar is 224 - 2*10 = 204px wide, so 16000 of 32000 fills 102px. min() stops energy
        // above capacity from overrunning the bar, and the check before it prevents division by
        // zero.
        int filled = Math.round((float) barW * Math.min(energy, capacity) / capacity);
        if (filled <= 0) return;

        gui.fill(x1, y1, x1 + filled, y2, ENERGY_BAR_FG);
    }

    private void drawPaletteGrid(GuiGraphics gui, TexturePalette palette, GadgetMode mode) {
        // All nine frames are drawn even when the palette is shorter, so empty slots stay visible.
        // For example, idx 4 maps to col 1, row 1, the center slot.
        for (int idx = 0; idx < GRID_COLS * GRID_ROWS; idx++) {
            int col = idx % GRID_COLS;
            int row = idx / GRID_COLS;
            int x = this.gridX + col * SLOT_SIZE;
            int y = this.gridY + row * SLOT_SIZE;

            gui.blit(TEXTURE, x, y, SLOT_U, SLOT_V, SLOT_SIZE, SLOT_SIZE, TEX_W, TEX_H);

            if (idx < palette.size()) {
                PaletteEntry entry = palette.entry(idx);
                ItemStack iconStack = new ItemStack(entry.block().asItem());
                // The 16px item icon sits 1px inside the 18px frame.
                gui.renderFakeItem(iconStack, x + 1, y + 1);

                if (mode == GadgetMode.WEIGHTED) {
                    String weightText = String.valueOf(entry.weight());
                    // The weight is right-aligned 1px inside the slot's right edge and set 9px
                    // above its bottom, over the icon's lower corner. It is drawn with a shadow
                    // for contrast.
                    int tx = x + SLOT_SIZE - 1 - this.font.width(weightText);
                    int ty = y + SLOT_SIZE - 9;
                    gui.drawString(this.font, weightText, tx, ty, WEIGHT_COLOR, true);
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Button 1 is the right mouse button. Right-clicking a filled slot asks the server to
        // remove that index and consumes the click. Any other click falls through to the widgets.
        if (button == 1) {
            int idx = slotIndexAt((int) mouseX, (int) mouseY);
            TexturePalette palette = currentPalette();
            if (idx >= 0 && idx < palette.size()) {
                PacketDistributor.sendToServer(new RemovePaletteBlockC2S(idx));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling changes weights only in weighted mode and only when there is vertical
        // movement. Otherwise the event goes to the default handling.
        if (currentMode() != GadgetMode.WEIGHTED || scrollY == 0) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        int idx = slotIndexAt((int) mouseX, (int) mouseY);
        TexturePalette palette = currentPalette();
        if (idx < 0 || idx >= palette.size()) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        // Shift sets a step of 5, and the scroll direction sets the sign. Scrolling up with Shift
        // sends +5; scrolling down without Shift sends -1.
        int step = Screen.hasShiftDown() ? 5 : 1;
        int delta = scrollY > 0 ? step : -step;
        PacketDistributor.sendToServer(new AdjustWeightC2S(idx, delta));
        return true;
    }

    /**
     * Maps a screen point to a slot index, or -1 for a miss. The early check is needed because
     * integer division truncates toward zero: a point 5px left of the grid would give -5/18 = 0
     * and count as column 0. For example, gridX+40, gridY+20 gives col 2, row 1, index 5. Anything
     * past the third column or row returns -1.
     */
    private int slotIndexAt(int mx, int my) {
        if (mx < this.gridX || my < this.gridY) return -1;
        int relX = mx - this.gridX;
        int relY = my - this.gridY;
        int col = relX / SLOT_SIZE;
        int row = relY / SLOT_SIZE;
        if (col < 0 || col >= GRID_COLS || row < 0 || row >= GRID_ROWS) return -1;
        return row * GRID_COLS + col;
    }

    /**
     * Passes the current mode's own translation key as the argument of the button text.
     */
    private Component modeLabel() {
        return Component.translatable(
                "screen.aurbuild.texture_gadget.mode_button",
                Component.translatable(currentMode().translationKey())
        );
    }

	/**
	 * Packets with no arguments are sent as shared singleton instances.
	 */
	private void sendClear() {
		PacketDistributor.sendToServer(ClearPaletteC2S.INSTANCE);
	}

	private void sendCancelSelection() {
		PacketDistributor.sendToServer(CancelSelectionC2S.INSTANCE);
	}

	private void sendCycleMode() {
		PacketDistributor.sendToServer(CycleModeC2S.INSTANCE);
	}

	/**
	 * The packet carries which upgrade to flip. The button label changes on a later tick, once the
	 * stack reflects the new state.
	 */
	private void sendToggle(GadgetUpgrade type) {
		PacketDistributor.sendToServer(new ToggleUpgradeC2S(type));
	}

    /**
     * Follows isUpgradeOn, so the label reads "off" both when the upgrade is disabled and when it
     * is absent.
     */
    private Component silkLabel() {
        boolean on = isUpgradeOn(GadgetUpgrade.SILK_TOUCH);
        return Component.translatable(on
                ? "screen.aurbuild.texture_gadget.silk_on"
                : "screen.aurbuild.texture_gadget.silk_off");
    }

    private Component voidLabel() {
        boolean on = isUpgradeOn(GadgetUpgrade.VOID_OVERFLOW);
        return Component.translatable(on
                ? "screen.aurbuild.texture_gadget.void_on"
                : "screen.aurbuild.texture_gadget.void_off");
    }

    /**
     * Genérico: true se a upgrade está instalada E habilitada.
     */
    private boolean isUpgradeOn(GadgetUpgrade type) {
        // Missing components fall back to empty lists, so a stack with no upgrade data reports
        // every upgrade as off.
        ItemStack g = findGadget();
        if (g == null) return false;
        List<GadgetUpgrade> installed =
                g.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
        if (!installed.contains(type)) return false;
        List<GadgetUpgrade> disabled =
                g.getOrDefault(ModDataComponents.DISABLED_UPGRADES.get(), List.of());
        return !disabled.contains(type);
    }

    /**
     * Returns installed upgrades whether or not they are disabled, which keeps a disabled
     * upgrade's toggle visible so it can be turned back on.
     */
    private List<GadgetUpgrade> currentUpgrades() {
        ItemStack g = findGadget();
        if (g == null) return List.of();
        return g.getOrDefault(ModDataComponents.UPGRADES.get(), List.of());
    }

    /**
     * When no gadget is held, these getters return fixed defaults: empty palette and selection,
     * RANDOM mode and zero energy. A frame drawn before tick() closes the screen therefore still
     * renders without a null stack.
     */
    private TexturePalette currentPalette() {
        ItemStack gadget = findGadget();
        if (gadget == null) return TexturePalette.EMPTY;
        return gadget.getOrDefault(ModDataComponents.TEXTURE_PALETTE.get(), TexturePalette.EMPTY);
    }

    private GadgetSelection currentSelection() {
        ItemStack gadget = findGadget();
        if (gadget == null) return GadgetSelection.EMPTY;
        return gadget.getOrDefault(ModDataComponents.GADGET_SELECTION.get(), GadgetSelection.EMPTY);
    }

    private GadgetMode currentMode() {
        ItemStack gadget = findGadget();
        if (gadget == null) return GadgetMode.RANDOM;
        return gadget.getOrDefault(ModDataComponents.GADGET_MODE.get(), GadgetMode.RANDOM);
    }

    private int currentEnergy() {
        ItemStack gadget = findGadget();
        if (gadget == null) return 0;
        return gadget.getOrDefault(ModDataComponents.ENERGY.get(), 0);
    }

    /**
     * InteractionHand.values() lists the main hand first, so with gadgets in both hands the
     * main-hand stack drives every reading.
     */
    private ItemStack findGadget() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return null;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof TextureGadgetItem) return stack;
        }
        return null;
    }

    /**
     * Returning false keeps a singleplayer world running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
