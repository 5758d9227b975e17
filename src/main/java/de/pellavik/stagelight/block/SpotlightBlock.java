/*
 * Spotlight block with three state properties: aim direction, a manual switch and a lit flag.
 * Placement aims along the clicked face, right-click flips the switch and sneak-right-click steps
 * the aim, changing state on the server only. After either change, and on any neighbour update,
 * the block asks its SpotlightBlockEntity to recompute power, LIT and the beam at once, while a
 * server-only ticker handles the periodic refresh.
 */
package de.pellavik.stagelight.block;

import com.mojang.serialization.MapCodec;

import de.pellavik.stagelight.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class SpotlightBlock extends Block implements EntityBlock {

		public static final MapCodec<SpotlightBlock> CODEC = simpleCodec(SpotlightBlock::new);

		// which way the cone points
		public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
		// "manual on" switch; redstone signal can also drive the output
		public static final BooleanProperty MANUAL_ON = BooleanProperty.create("manual_on");
		// whether the light is currently shining (manual switch OR redstone power)
		public static final BooleanProperty LIT = BlockStateProperties.LIT;

		public SpotlightBlock(BlockBehaviour.Properties settings) {
				super(settings);
				// LIT starts false and is set only by the block entity's recompute once power has
				// been evaluated.
				registerDefaultState(this.defaultBlockState()
						.setValue(FACING, Direction.DOWN)
						.setValue(MANUAL_ON, true)
						.setValue(LIT, false));
		}

		@Override
		protected MapCodec<? extends Block> codec() {
				return CODEC;
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
				// All three properties must be registered here, or the setValue calls in the
				// constructor and placement would fail.
				builder.add(FACING, MANUAL_ON, LIT);
		}

		/**
		 * Clicking the top face of a block gives UP, so the cone points away from the surface it
		 * was placed on.
		 */
		@Override
		public @Nullable BlockState getStateForPlacement(BlockPlaceContext ctx) {
				// aim the cone along the clicked face, default on
				return this.defaultBlockState()
						.setValue(FACING, ctx.getClickedFace())
						.setValue(MANUAL_ON, true)
						.setValue(LIT, false);
		}

		@Override
		protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit) {
				// Only the server changes state and plays sounds; both sides return SUCCESS.
				if (!world.isClientSide()) {
						if (player.isShiftKeyDown()) {
								// shift-click rotates the aim direction
								Direction[] all = Direction.values();
								// Cycles through Direction's declared order DOWN, UP, NORTH,
								// SOUTH, WEST, EAST; from EAST, ordinal 5 + 1 = 6 wraps to 0,
								// which is DOWN.
								Direction next = all[(state.getValue(FACING).ordinal() + 1) % all.length];
								world.setBlock(pos, state.setValue(FACING, next), Block.UPDATE_ALL);
								world.playSound(null, pos, SoundEvents.LANTERN_PLACE, SoundSource.BLOCKS, 0.5F, 1.0F);
						} else {
								// Only the switch flips here; LIT is derived later from
								// max(redstone, switch), so turning the switch off leaves the
								// light on while a redstone signal is present.
								boolean on = !state.getValue(MANUAL_ON);
								world.setBlock(pos, state.setValue(MANUAL_ON, on), Block.UPDATE_ALL);
								// A higher pitch when switching on than when switching off tells
								// the two apart by sound.
								world.playSound(null, pos, SoundEvents.LANTERN_PLACE, SoundSource.BLOCKS, 0.6F, on ? 1.2F : 0.8F);
						}
						// nudge the block entity to re-evaluate immediately
						if (world.getBlockEntity(pos) instanceof SpotlightBlockEntity be) be.onConfigChanged();
				}
				return InteractionResult.SUCCESS;
		}

		@Override
		protected void neighborChanged(BlockState state, Level world, BlockPos pos, Block sourceBlock, @Nullable Orientation orientation, boolean notify) {
				// a redstone (or other) neighbour update: drive the output from the block entity
				if (!world.isClientSide() && world.getBlockEntity(pos) instanceof SpotlightBlockEntity be) {
						// Recomputing here makes redstone changes show at once instead of after up
						// to 20 ticks of cooldown.
						be.onConfigChanged();
				}
		}

		@Override
		public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
				return new SpotlightBlockEntity(pos, state);
		}

		@Override
		public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
				// No ticker on the client, since only the server places beam blocks.
				if (world.isClientSide()) return null;
				// The type check limits the cast to SpotlightBlockEntity to the spotlight's own
				// block entity type.
				return type == ModBlockEntities.SPOTLIGHT
						? (lvl, pos, st, be) -> SpotlightBlockEntity.serverTick(lvl, pos, st, (SpotlightBlockEntity) be)
						: null;
		}
}
