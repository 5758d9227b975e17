// Stand-in for the game's block state: a block and one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean isAir() {
		return block.properties.isAir;
	}

	/**
	 * Reads only the noOcclusion setting, whereas the game also requires the block's occlusion
	 * shape to be a full cube.
	 */
	public boolean isSolidRender() {
		return !isAir() && block.properties.canOcclude;
	}

	public int getLightEmission() {
		return block.properties.lightEmission.applyAsInt(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("no property " + property.getName() + " on " + this);
		return (T) values.get(property);
	}

	/**
	 * Makes a new state on each call, so states must be compared with equals, whereas the game
	 * returns shared prebuilt instances.
	 */
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
			throw new IllegalArgumentException("cannot set " + property.getName() + " to " + value + " on " + this);
		}
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public void handleNeighborChanged(Level level, BlockPos pos, Block source, Orientation orientation, boolean movedByPiston) {
		block.neighborChanged(this, level, pos, source, orientation, movedByPiston);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockState s && s.block == block && s.values.equals(values);
	}

	@Override
	public int hashCode() {
		return block.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		StringJoiner props = new StringJoiner(",", "[", "]").setEmptyValue("");
		values.forEach((property, value) -> props.add(property.getName() + "=" + value));
		return BuiltInRegistries.BLOCK.getKey(block) + props.toString();
	}
}
