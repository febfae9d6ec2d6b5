// Stand-in for Minecraft 1.21.1: the entity a collision check is made for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
