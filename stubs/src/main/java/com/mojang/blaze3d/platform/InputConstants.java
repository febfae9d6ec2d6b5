// Stand-in for Minecraft 1.21.1: keyboard key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;

    public enum Type {
        KEYSYM;

        /**
         * Makes a new Key on each call, and Keys are equal by record value; Minecraft caches one
         * Key per code.
         */
        public Key getOrCreate(int keyCode) {
            return new Key(this, keyCode);
        }
    }

    public record Key(Type type, int getValue) {
    }

    private InputConstants() {}
}
