// Stand-in for Minecraft 1.21.1: the client, holding the player, the open screen, key state and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ServerLevel level;
    public LocalPlayer player;
    public Screen screen;
    /** Stand-in: whether Shift or Control is held. */
    public boolean shiftDown, controlDown;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Stand-in: a new server, its overworld, and the local player standing in it at the origin. */
    public ServerLevel startWorld() {
        level = new MinecraftServer().createLevel(Level.OVERWORLD);
        player = new LocalPlayer(level);
        level.players.add(player);
        screen = null;
        shiftDown = controlDown = false;
        return level;
    }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /**
     * Stand-in: a press of the use key aimed at a block face, or at the air with null. Each hand in turn:
     * on a block the game mode's useItemOn, ended by a consuming result or FAIL; then, holding an item, useItem.
     */
    public void startUseItem(BlockHitResult hit) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (hit != null) {
                InteractionResult result = gameMode.useItemOn(player, hand, hit);
                if (result.consumesAction() || result == InteractionResult.FAIL) return;
            }
            if (!player.getItemInHand(hand).isEmpty() && gameMode.useItem(player, hand).consumesAction()) return;
        }
    }

    /** One game tick: the server level, then the client (open screen, then ClientTickEvent.Post). */
    public void tick() {
        level.tick();
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
