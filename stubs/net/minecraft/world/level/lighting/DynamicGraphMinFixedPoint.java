// Stand-in for the game's DynamicGraphMinFixedPoint: the mixin's target, empty.
package net.minecraft.world.level.lighting;

/**
 * Empty, unlike the game's class, which holds the levels, queue and abstract methods.
 */
public abstract class DynamicGraphMinFixedPoint {
}
