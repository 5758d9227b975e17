/*
 * Defines a block whose only state is an integer LEVEL from 0 to 15, defaulting to 15, with no
 * rendered model and empty outline and collision shapes. SpotlightBlockEntity writes it into air
 * cells with a level computed from distance, rewrites it when that level changes, and sets it back
 * to air when the cell leaves the cone or the spotlight is removed.
 */
package de.pellavik.stagelight.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible block that only emits light at a given {@link #LEVEL}. It is placed and managed
 * in bulk by {@link SpotlightBlockEntity}.
 */
public class BeamLightBlock extends Block {

		public static final MapCodec<BeamLightBlock> CODEC = simpleCodec(BeamLightBlock::new);

		/**
		 * Beam cells get power minus distance/2, e.g. power 15 at distance 5 gives 13 by integer
		 * division.
		 */
		public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);

		public BeamLightBlock(BlockBehaviour.Properties settings) {
				super(settings);
				registerDefaultState(this.defaultBlockState().setValue(LEVEL, 15));
		}

		@Override
		protected MapCodec<? extends Block> codec() {
				return CODEC;
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
				// LEVEL must be registered here before the constructor's setValue call can use it.
				builder.add(LEVEL);
		}

		// fully transparent: no render, no outline, no collision
		@Override
		protected RenderShape getRenderShape(BlockState state) {
				return RenderShape.INVISIBLE;
		}

		@Override
		protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
				return Shapes.empty();
		}

		@Override
		protected VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
				return Shapes.empty();
		}
}
