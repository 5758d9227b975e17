// Stand-in for the game's block.
package net.minecraft.world.level.block;

import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
	// flag 1 notifies the neighbours, flag 2 sends the change to clients
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = 3;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/**
	 * Only wraps the factory, whereas the game's simpleCodec builds a codec that serializes the
	 * block's properties.
	 */
	protected static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) {
		return new MapCodec<>(factory);
	}

	protected MapCodec<? extends Block> codec() {
		return simpleCodec(Block::new);
	}

	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}
}
