// Stand-in for NeoForge 21.1: config kinds.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private ModConfig() {}
}
