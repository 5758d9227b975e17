// Stand-in for the game's block position, with its mutable form; equal by coordinates.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos {
	protected int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockPos relative(Direction dir) {
		return relative(dir, 1);
	}

	public BlockPos relative(Direction dir, int n) {
		return new BlockPos(x + dir.stepX * n, y + dir.stepY * n, z + dir.stepZ * n);
	}

	public BlockPos immutable() {
		return new BlockPos(x, y, z);
	}

	public MutableBlockPos mutable() {
		return new MutableBlockPos(x, y, z);
	}

	/**
	 * Returns a list of fresh positions, unlike the game, which yields one mutable position reused
	 * on each step, so callers there must copy it with immutable().
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos min, BlockPos max) {
		List<BlockPos> all = new ArrayList<>();
		for (int x = min.x; x <= max.x; x++)
			for (int y = min.y; y <= max.y; y++)
				for (int z = min.z; z <= max.z; z++) all.add(new BlockPos(x, y, z));
		return all;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos move(Direction dir) {
			x += dir.stepX;
			y += dir.stepY;
			z += dir.stepZ;
			return this;
		}
	}
}
