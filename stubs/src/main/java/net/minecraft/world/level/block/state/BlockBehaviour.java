// Stand-in for the game's block behaviour: settings, states and the overridable hooks.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties properties;
	private BlockState defaultState;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
		// Builds one default state from each property's first possible value, while the game
		// builds a state for every combination of property values.
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
		createBlockStateDefinition(builder);
		defaultState = new BlockState((Block) this, builder.defaults);
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		defaultState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultState;
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block source, Orientation orientation, boolean movedByPiston) {
	}

	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	/**
	 * Always a full block in this stub, even after noCollision(), whereas the game gives an empty
	 * shape for blocks without collision.
	 */
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	public static class Properties {
		ToIntFunction<BlockState> lightEmission = state -> 0;
		boolean canOcclude = true;
		boolean isAir;

		public static Properties of() {
			return new Properties();
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}

		public Properties noOcclusion() {
			canOcclude = false;
			return this;
		}

		public Properties air() {
			isAir = true;
			return this;
		}

		// the settings below only chain: the stand-in world does not read them
		public Properties strength(float strength) { return this; }
		public Properties sound(SoundType sound) { return this; }
		public Properties replaceable() { return this; }
		public Properties noCollision() { return this; }
		public Properties noLootTable() { return this; }
		public Properties pushReaction(PushReaction reaction) { return this; }
		public Properties setId(ResourceKey<Block> key) { return this; }
	}
}
