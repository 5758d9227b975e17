// Stand-in for the game's level: blocks (air where none is set), block entities, redstone signals and unloaded chunks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
	// loading the game's own blocks with the first level, as the game does before any mod
	private static final BlockState AIR = Blocks.AIR.defaultBlockState();
	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<BlockPos, Integer> signals = new HashMap<>();
	private final Set<List<Integer>> unloadedChunks = new HashSet<>();

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, AIR);
	}

	public Map<BlockPos, BlockState> getBlocks() {
		return blocks;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (state.isAir()) blocks.remove(pos);
		else blocks.put(pos, state);
		BlockEntity blockEntity = blockEntities.get(pos);
		if (old.getBlock() != state.getBlock()) {
			if (blockEntity != null) {
				blockEntities.remove(pos);
				blockEntity.setRemoved();
			}
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntity created = entityBlock.newBlockEntity(pos, state);
				created.setLevel(this);
				blockEntities.put(pos, created);
			}
		} else if (blockEntity != null) {
			blockEntity.setBlockState(state);
		}
		// Only flag 1 is read, and it only sends neighbour notices; the game also updates
		// neighbour shapes and, with flag 2, tells clients.
		if ((flags & 1) != 0) updateNeighbours(pos, state.getBlock());
		return true;
	}

	private void updateNeighbours(BlockPos pos, Block source) {
		for (Direction dir : Direction.values()) {
			BlockPos neighbour = pos.relative(dir);
			getBlockState(neighbour).handleNeighborChanged(this, neighbour, source, null, false);
		}
	}

	// a redstone source of this signal at pos; 0 removes it
	public void setSignal(BlockPos pos, int signal) {
		if (signal > 0) signals.put(pos.immutable(), signal);
		else signals.remove(pos);
		updateNeighbours(pos, getBlockState(pos).getBlock());
	}

	public int getBestNeighborSignal(BlockPos pos) {
		int best = 0;
		// Reads only the sources set with setSignal, unlike the game, which asks each neighbouring
		// block for the power it gives.
		for (Direction dir : Direction.values()) best = Math.max(best, signals.getOrDefault(pos.relative(dir), 0));
		return best;
	}

	public boolean hasChunkAt(BlockPos pos) {
		return !unloadedChunks.contains(List.of(pos.getX() >> 4, pos.getZ() >> 4));
	}

	public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
		if (loaded) unloadedChunks.remove(List.of(chunkX, chunkZ));
		else unloadedChunks.add(List.of(chunkX, chunkZ));
	}

	public void playSound(Player player, BlockPos pos, Identifier sound, SoundSource source, float volume, float pitch) {
		// Prints a line instead of sending the sound to players, and the tests read that line.
		System.out.println("sound " + sound + " at " + pos + ", volume " + volume + ", pitch " + pitch);
	}

	// one game tick: each block entity runs the ticker its block gives
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
			if (blockEntities.get(blockEntity.getBlockPos()) != blockEntity) continue; // removed during this tick
			BlockState state = blockEntity.getBlockState();
			BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType) blockEntity.getType());
			if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
		}
	}
}
