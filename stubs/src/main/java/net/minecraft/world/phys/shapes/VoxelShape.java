// Stand-in for the game's block shape: only whether it is empty.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
