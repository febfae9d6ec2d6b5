// Stand-in for Minecraft 1.21.1: a node of saved data.
package net.minecraft.nbt;

public interface Tag {
    default String getAsString() {
        return toString();
    }
}
