package de.pellavik.stagelight.block;

import de.pellavik.stagelight.registry.ModBlockEntities;
import de.pellavik.stagelight.registry.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Owns the cone-of-light logic. Rather than ticking each cone block independently, it rebuilds the cone
 * geometrically server-side and keeps the set of {@link BeamLightBlock}s it owns in a local {@link HashSet}.
 * The rebuild is diff-based: only positions whose level changed or that left the cone are touched.
 */
public class SpotlightBlockEntity extends BlockEntity {

		// maximum cone length (blocks) at full brightness
		private static final int MAX_RANGE = 24;
		// how many logic ticks between cone re-evaluations
		private static final int REFRESH_INTERVAL = 20;
		// distance travelled per point of brightness lost along the cone
		private static final int ATTEN_STEP = 2;
		// how much the splash widens per block travelled
		private static final double SPREAD = 0.18;
		// cap on the spill ("splash") radius around the hit block
		private static final int MAX_SPLASH_R = 3;
		// extra brightness on the splash core (clamped to 15)
		private static final int SPLASH_BOOST = 3;
		// only notify clients; invisible blocks need no neighbour updates
		private static final int FLAGS = Block.UPDATE_CLIENTS;

		// every BeamLightBlock this spotlight currently placed
		private final Set<BlockPos> owned = new HashSet<>();
		// whether existing beam blocks were adopted after load
		private boolean loaded = false;
		// ticks until the next full re-evaluation
		private int cooldown = 0;

		public SpotlightBlockEntity(BlockPos pos, BlockState state) {
				super(ModBlockEntities.SPOTLIGHT, pos, state);
		}

		/**
		 * Static adapter for the block's ticker; it ignores non-server levels.
		 */
		public static void serverTick(Level world, BlockPos pos, BlockState state, SpotlightBlockEntity be) {
				if (world instanceof ServerLevel serverWorld) be.tick(serverWorld);
		}

		private void tick(ServerLevel world) {
				if (!loaded) {
						// first (post-load) pass: pick up any light blocks already in the world so stale
						// beams from before the reload are tracked, then rebuild the cone
						adoptExisting(world);
						loaded = true;
						recompute(world);
						return;
				}

				// cooldown starts at 0, so the first tick after the adoption pass recomputes.
				// After that it recomputes every 20 ticks: 19 early returns, then one run.
				if (--cooldown > 0) return;
				cooldown = REFRESH_INTERVAL;
				recompute(world);
		}

		/** Called by the block when its configuration or a neighbour changed, to react instead of waiting. */
		public void onConfigChanged() {
				// This does not reset cooldown, so the periodic refresh keeps its own schedule.
				if (level instanceof ServerLevel world) recompute(world);
		}

		/**
		 * Sets LIT, places or updates every desired beam cell, then removes owned cells that left
		 * the cone. owned ends up as exactly what was placed, plus unverifiable cells.
		 */
		private void recompute(ServerLevel world) {
				BlockState self = getBlockState();
				Direction dir = self.getValue(SpotlightBlock.FACING);

				// effective input: redstone signal or the manual switch
				int power = Math.max(world.getBestNeighborSignal(worldPosition),
						self.getValue(SpotlightBlock.MANUAL_ON) ? 15 : 0);

				boolean lit = power > 0;
				if (self.getValue(SpotlightBlock.LIT) != lit) {
						// FLAGS alone, so changing LIT causes no neighbour update that would
						// re-enter recompute through neighborChanged.
						world.setBlock(worldPosition, self.setValue(SpotlightBlock.LIT, lit), FLAGS);
				}

				Map<BlockPos, Integer> desired = computeDesired(world, dir, power);

				Set<BlockPos> newOwned = new HashSet<>();

				// place / update / extend the beam
				for (Map.Entry<BlockPos, Integer> e : desired.entrySet()) {
						BlockPos p = e.getKey();
						if (!world.hasChunkAt(p)) continue; // never reach into unloaded chunks
						BlockState cur = world.getBlockState(p);
						// only ever touch air or blocks that are already our light, never clobber real blocks
						if (!cur.isAir() && !cur.is(ModBlocks.BEAM_LIGHT)) continue;
						BlockState want = ModBlocks.BEAM_LIGHT.defaultBlockState().setValue(BeamLightBlock.LEVEL, e.getValue());
						// Skips the write when the level is unchanged.
						if (!cur.equals(want)) world.setBlock(p, want, FLAGS);
						newOwned.add(p);
				}

				// retract: remove beam blocks that left the cone
				for (BlockPos p : owned) {
						if (newOwned.contains(p)) continue;
						// A cell in an unloaded chunk stays tracked so a later pass or removal can
						// clear it.
						if (!world.hasChunkAt(p)) { newOwned.add(p); continue; } // can't verify; keep
						// If something else replaced the beam block, the cell is just dropped from
						// tracking.
						if (world.getBlockState(p).is(ModBlocks.BEAM_LIGHT)) {
								world.setBlock(p, Blocks.AIR.defaultBlockState(), FLAGS);
						}
				}

				owned.clear();
				owned.addAll(newOwned);
		}

		private Map<BlockPos, Integer> computeDesired(ServerLevel world, Direction dir, int power) {
				Map<BlockPos, Integer> result = new HashMap<>();
				// No power gives an empty map, so recompute retracts the whole beam.
				if (power <= 0) return result;

				// scale range with signal strength (15 = full)
				int maxLen = Math.max(1, Math.round(MAX_RANGE * power / 15f));

				BlockPos.MutableBlockPos c = worldPosition.mutable();
				BlockPos hit = null;
				int hitDist = 0;

				for (int i = 1; i <= maxLen; i++) {
						c.move(dir);
						if (!world.hasChunkAt(c)) break;
						BlockState s = world.getBlockState(c);

						// beam stops at solid blocks
						if (s.isSolidRender()) {
								// A solid block directly in front gives hitDist 0, so no splash.
								hit = c.immutable().relative(dir.getOpposite()); // last free cell before it
								hitDist = i - 1;
								break;
						}

						int lvl = attenuate(i, power);
						if (lvl > 0 && canLight(s)) result.put(c.immutable(), lvl);
						// hit advances over every non-solid cell, including ones that cannot be
						// lit. An unobstructed beam splashes at its far end.
						hit = c.immutable();
						hitDist = i;
				}

				// splash around where the beam ends, wider the further it travelled
				if (hit != null && hitDist >= 1) {
						addSplash(world, result, hit, dir, hitDist, power);
				}

				return result;
		}

		private void addSplash(ServerLevel world, Map<BlockPos, Integer> result,
																								 BlockPos center, Direction dir, int dist, int power) {
				// spill widens linearly with distance, capped
				int r = Math.min(MAX_SPLASH_R, (int) Math.floor(dist * SPREAD));
				// core of the splash is brighter than the beam it ends
				int level = Math.max(1, Math.min(15, attenuate(dist, power) + SPLASH_BOOST));

				Direction[] perp = perpendicular(dir);
				for (int du = -r; du <= r; du++) {
						for (int dv = -r; dv <= r; dv++) {
								// With r = 2, the offset (2,1) is excluded because 5 > 4.
								if (du * du + dv * dv > r * r) continue; // disc, not square
								BlockPos p = center.relative(perp[0], du).relative(perp[1], dv);
								if (!canLight(world.getBlockState(p))) continue;
								// merge keeping the brighter value if the beam already lit it
								result.merge(p, level, Math::max);
						}
				}
		}

		private static int attenuate(int distance, int power) {
				// Integer division: distance 1 loses nothing, 2 and 3 lose 1, and 24 loses 12.
				return Math.max(0, power - distance / ATTEN_STEP);
		}

		/** Air and our own beam blocks can be lit; anything else must not be clobbered. */
		private static boolean canLight(BlockState s) {
				return s.isAir() || s.is(ModBlocks.BEAM_LIGHT);
		}

		// two axes perpendicular to the beam direction
		private static Direction[] perpendicular(Direction dir) {
				// The disc covers both signs on each axis, so any one direction per perpendicular
				// axis works.
				return switch (dir.getAxis()) {
						case X -> new Direction[] { Direction.UP, Direction.NORTH };
						case Y -> new Direction[] { Direction.EAST, Direction.NORTH };
						case Z -> new Direction[] { Direction.UP, Direction.EAST };
				};
		}

		/** Scan the possible cone region once on load and claim existing beam blocks. */
		private void adoptExisting(ServerLevel world) {
				BlockState self = getBlockState();
				Direction dir = self.getValue(SpotlightBlock.FACING);
				// bounding box along the beam: from adjacent to MAX_RANGE away, widened for splash
				BlockPos near = worldPosition.relative(dir);
				BlockPos far = worldPosition.relative(dir, MAX_RANGE);
				// The box spans 1..MAX_RANGE along the beam regardless of current power. It is
				// widened only across the beam, for example 24×7×7 cells.
				int ex = dir.getAxis() == Direction.Axis.X ? 0 : MAX_SPLASH_R;
				int ey = dir.getAxis() == Direction.Axis.Y ? 0 : MAX_SPLASH_R;
				int ez = dir.getAxis() == Direction.Axis.Z ? 0 : MAX_SPLASH_R;

				BlockPos min = new BlockPos(
						Math.min(near.getX(), far.getX()) - ex,
						Math.min(near.getY(), far.getY()) - ey,
						Math.min(near.getZ(), far.getZ()) - ez);
				BlockPos max = new BlockPos(
						Math.max(near.getX(), far.getX()) + ex,
						Math.max(near.getY(), far.getY()) + ey,
						Math.max(near.getZ(), far.getZ()) + ez);

				for (BlockPos p : BlockPos.betweenClosed(min, max)) {
						// Every BEAM_LIGHT in the box is claimed. The following recompute removes
						// those outside the current cone.
						if (world.getBlockState(p).is(ModBlocks.BEAM_LIGHT)) {
								// betweenClosed reuses one mutable position, so it must be copied
								// before storing.
								owned.add(p.immutable());
						}
				}
		}

		@Override
		public void setRemoved() {
				super.setRemoved();
				// clean up all placed beam blocks when the spotlight is removed
				if (level instanceof ServerLevel world) {
						// Only cells in loaded chunks are cleared. The set is emptied either way.
						for (BlockPos p : owned) {
								if (world.hasChunkAt(p) && world.getBlockState(p).is(ModBlocks.BEAM_LIGHT)) {
										world.setBlock(p, Blocks.AIR.defaultBlockState(), FLAGS);
								}
						}
				}
				owned.clear();
		}
}
