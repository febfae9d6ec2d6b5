// Stand-in for NeoForge 21.1: when a key mapping is active.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    IN_GAME;

    /** In game: no screen open. */
    public boolean isActive() {
        return Minecraft.getInstance().screen == null;
    }
}
