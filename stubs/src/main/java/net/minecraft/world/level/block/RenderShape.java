// Stand-in for the game's block render shapes.
package net.minecraft.world.level.block;

public enum RenderShape { MODEL, INVISIBLE }
