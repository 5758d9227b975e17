// Stand-in for the game's block sound sets.
package net.minecraft.world.level.block;

public enum SoundType { LANTERN }
