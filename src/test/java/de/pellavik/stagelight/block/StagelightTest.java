/*
 * Checks the Stagelight mod against the stub game: registration, the creative tab, placement, the
 * light cone a spotlight builds of beam blocks, toggling, rotation, redstone, periodic
 * recomputation, cleanup and the client side. Each test places a spotlight through
 * getStateForPlacement and drives the level with tick, use, setSignal and setBlock. beamLevel and
 * cone read block states back as level numbers, so a whole cone compares as one array. Sounds and
 * init messages are checked as text, because the stub Level prints sounds and printed captures
 * standard output. A placed spotlight stays dark until its first level.tick(), unless a use or a
 * redstone change lights it.
 */
package de.pellavik.stagelight.block;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import de.pellavik.stagelight.Stagelight;
import de.pellavik.stagelight.registry.ModBlockEntities;
import de.pellavik.stagelight.registry.ModBlocks;

import host.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The mod loaded once from fabric.mod.json as the example host loads it, then a fresh ServerLevel
 * for each test with a spotlight at POS.
 */
class StagelightTest {

		/**
		 * x 0 keeps the spotlight in chunk column 0, so an east beam enters chunk x 1 at cell 16
		 * (16 >> 4 = 1), which the unloaded-chunk test relies on.
		 */
		private static final BlockPos POS = new BlockPos(0, 64, 0);
		/**
		 * Everything printed while the mod loads, from both entrypoints; it is set once in loadMod
		 * and read by the registration and client tests.
		 */
		private static String log;
		/**
		 * JUnit makes a new instance per test, so blocks, signals and unloaded chunks never carry
		 * over, while the static registries filled by loadMod do.
		 */
		private final ServerLevel level = new ServerLevel();

		@BeforeAll
		static void loadMod() throws Throwable {
				log = printed(ExampleHost::load);
		}

		// job 1
		@Test
		void loadRegistersBlocksItemAndBlockEntityType() {
				assertSame(ModBlocks.SPOTLIGHT, BuiltInRegistries.BLOCK.getValue(Stagelight.id("spotlight")));
				assertSame(ModBlocks.BEAM_LIGHT, BuiltInRegistries.BLOCK.getValue(Stagelight.id("beam_light")));
				assertSame(ModBlocks.SPOTLIGHT, ((BlockItem) BuiltInRegistries.ITEM.getValue(Stagelight.id("spotlight"))).getBlock());
				// The beam block has no item; this stub registry gives null for an unknown id.
				assertNull(BuiltInRegistries.ITEM.getValue(Stagelight.id("beam_light")));
				assertSame(ModBlockEntities.SPOTLIGHT, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Stagelight.id("spotlight")));
				assertTrue(log.contains("[Stagelight] Common init complete"));
		}

		// job 2
		@Test
		void spotlightIsInFunctionalBlocksTab() {
				// Exactly one entry is expected, so a second listener or another block in this tab
				// fails the test.
				assertEquals(List.of(ModBlocks.SPOTLIGHT), CreativeModeTabEvents.entries(CreativeModeTabs.FUNCTIONAL_BLOCKS));
		}

		// job 3
		@Test
		void clientEntrypointRuns() {
				assertTrue(log.contains("[Stagelight] Client init"));
		}

		// job 4
		@Test
		void placedSpotlightAimsAlongClickedFaceAndLightsOnFirstTick() {
				place(NORTH);
				BlockState placed = level.getBlockState(POS);
				assertEquals(NORTH, placed.getValue(SpotlightBlock.FACING));
				assertTrue(placed.getValue(SpotlightBlock.MANUAL_ON));
				assertFalse(placed.getValue(SpotlightBlock.LIT));
				assertEquals(0, placed.getLightEmission());
				assertInstanceOf(SpotlightBlockEntity.class, level.getBlockEntity(POS));
				level.tick();
				assertTrue(level.getBlockState(POS).getValue(SpotlightBlock.LIT));
				assertEquals(12, level.getBlockState(POS).getLightEmission());
		}

		// job 5
		@Test
		void coneFadesWithDistanceAndSplashesOnTheSolidBlock() {
				// With the stone ten cells down, the beam can fill cells 1 to 9, and cell 9 is the
				// one touching the stone.
				level.setBlock(POS.relative(DOWN, 10), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
				place(DOWN);
				level.tick();
				// Cells 1 to 8 follow 15 - n / 2 in integer division (cell 8: 15 - 4 = 11); cell
				// 9, against the stone, expects the higher splash level 14, and the stone cell
				// reads 0.
				assertArrayEquals(new int[] {15, 14, 14, 13, 13, 12, 12, 11, 14, 0}, cone(DOWN, 10));
				BlockPos end = POS.relative(DOWN, 9);
				assertEquals(14, level.getBlockState(end).getLightEmission());
				// Splash probes on the end cell's plane: east and south (north by -1) lie at
				// squared distance 1 and expect 14, while the north-east diagonal at squared
				// distance 2 expects nothing.
				assertEquals(14, beamLevel(end.relative(EAST)));
				assertEquals(14, beamLevel(end.relative(NORTH, -1)));
				assertEquals(0, beamLevel(end.relative(EAST).relative(NORTH)));
		}

		// job 6
		@Test
		void useTogglesTheBeamWithSound() throws Throwable {
				place(DOWN);
				level.tick();
				// The assertion runs inside printed, so the sound line of this use is captured
				// with it.
				String off = printed(() -> assertEquals(InteractionResult.SUCCESS, use(level, false)));
				assertFalse(level.getBlockState(POS).getValue(SpotlightBlock.MANUAL_ON));
				// new int[2] is all zeros: switching off clears the cells at once, without a tick.
				assertArrayEquals(new int[2], cone(DOWN, 2));
				assertTrue(off.contains("block.lantern.place") && off.contains("pitch 0.8"), off);
				String on = printed(() -> use(level, false));
				assertEquals(15, beamLevel(POS.relative(DOWN)));
				assertTrue(on.contains("pitch 1.2"), on);
		}

		// job 7
		@Test
		void sneakUseRotatesThroughAllDirectionsAndMovesTheBeam() {
				place(DOWN);
				level.tick();
				// One sneak use from DOWN turns to UP and moves the beam at once: the cell below
				// empties and the cell above fills.
				use(level, true);
				assertEquals(0, beamLevel(POS.relative(DOWN)));
				assertEquals(15, beamLevel(POS.relative(UP)));
				List<Direction> facings = new ArrayList<>(List.of(level.getBlockState(POS).getValue(SpotlightBlock.FACING)));
				// Counting the first turn, six facings are collected, so the list must end on the
				// facing it started from.
				for (int i = 0; i < 5; i++) {
						use(level, true);
						facings.add(level.getBlockState(POS).getValue(SpotlightBlock.FACING));
				}
				assertEquals(List.of(UP, NORTH, SOUTH, WEST, EAST, DOWN), facings);
		}

		// job 8, and the cone at a low power
		@Test
		void redstoneSignalDrivesTheSwitchedOffSpotlight() {
				place(DOWN);
				// The spotlight is switched off before any tick, so any light below it can come
				// only from the signal.
				use(level, false);
				level.setSignal(POS.relative(EAST), 4);
				assertTrue(level.getBlockState(POS).getValue(SpotlightBlock.LIT));
				// At power 4, cells 1 to 5 follow 4 - n / 2 (cell 5: 4 - 2 = 2), cell 6 takes
				// splash level 4 with no block behind it, and cell 7 lies past the end.
				assertArrayEquals(new int[] {4, 3, 3, 2, 2, 4, 0}, cone(DOWN, 7));
				assertEquals(4, beamLevel(POS.relative(DOWN, 6).relative(EAST)));
				level.setSignal(POS.relative(EAST), 0);
				assertFalse(level.getBlockState(POS).getValue(SpotlightBlock.LIT));
				assertArrayEquals(new int[7], cone(DOWN, 7));
		}

		// job 9
		@Test
		void coneIsRecomputedEveryTwentyTicks() {
				place(DOWN);
				tick(2);
				// Flag 2 notifies no neighbours, because the stub Level reads only flag 1, so the
				// spotlight can see this stone only when it recomputes on its own.
				level.setBlock(POS.relative(DOWN, 5), Blocks.STONE.defaultBlockState(), 2);
				// Ticks 3 to 21 run, and cell 6 still holds 12 (15 - 6 / 2), so no recompute has
				// happened since tick 2.
				tick(19);
				assertEquals(12, beamLevel(POS.relative(DOWN, 6)));
				// Tick 22, twenty ticks after tick 2, is the first recompute that sees the stone.
				tick(1);
				assertEquals(0, beamLevel(POS.relative(DOWN, 6)));
				level.setBlock(POS.relative(DOWN, 5), Blocks.AIR.defaultBlockState(), 2);
				// Ticks 23 to 42 reach the next recompute, and the cell below the removed stone
				// fills again.
				tick(20);
				assertEquals(12, beamLevel(POS.relative(DOWN, 6)));
		}

		// job 10
		@Test
		void firstTickAdoptsAndRemovesStaleBeamBlocksInTheConeBox() {
				BlockPos stale = POS.relative(DOWN, 5).relative(EAST, 3);
				// Cell 25 lies one past cell 24, the splash cell of a full-power cone, so this
				// beam block is expected to stay at its default level 15.
				BlockPos beyond = POS.relative(DOWN, 25);
				level.setBlock(stale, ModBlocks.BEAM_LIGHT.defaultBlockState(), 2);
				level.setBlock(beyond, ModBlocks.BEAM_LIGHT.defaultBlockState(), 2);
				place(DOWN);
				level.tick();
				assertTrue(level.getBlockState(stale).isAir());
				assertEquals(15, beamLevel(beyond));
		}

		// job 11
		@Test
		void breakingTheSpotlightClearsItsBeam() {
				place(DOWN);
				level.tick();
				level.setBlock(POS, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
				// The stub Level stores only non-air blocks, so an empty map means the spotlight
				// and every beam cell are gone; the supplier shows what is left on failure.
				assertTrue(level.getBlocks().isEmpty(), level.getBlocks()::toString);
		}

		// job 12
		@Test
		void helpers() {
				assertEquals("stagelight:x", Stagelight.id("x").toString());
				// A beam block counts even at level 0, so isBeamLight must not depend on LEVEL.
				assertTrue(ModBlocks.isBeamLight(ModBlocks.BEAM_LIGHT.defaultBlockState().setValue(BeamLightBlock.LEVEL, 0)));
				assertTrue(ModBlocks.isBeamLight(ModBlocks.BEAM_LIGHT.defaultBlockState()));
				assertFalse(ModBlocks.isBeamLight(ModBlocks.SPOTLIGHT.defaultBlockState()));
				assertFalse(ModBlocks.isBeamLight(Blocks.AIR.defaultBlockState()));
		}

		@Test
		void unobstructedFullPowerConeHasFullRangeAndWidestSplash() {
				place(UP);
				level.tick();
				// Cells 1 to 23 follow 15 - n / 2 down to 4, cell 24 takes splash level 6, and
				// cell 25 is beyond the range.
				assertArrayEquals(new int[] {15, 14, 14, 13, 13, 12, 12, 11, 11, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6, 5, 5, 4, 4, 6, 0},
						cone(UP, 25));
				BlockPos end = POS.relative(UP, 24);
				// Squared distances from the end cell: 9 at (3, 0) and 8 at (2, 2) expect the
				// splash, while 10 at (3, 1) expects nothing.
				assertEquals(6, beamLevel(end.relative(EAST, 3)));
				assertEquals(6, beamLevel(end.relative(EAST, 2).relative(NORTH, 2)));
				assertEquals(0, beamLevel(end.relative(EAST, 3).relative(NORTH, 1)));
		}

		@Test
		void solidBlockRightInFrontGivesNoBeamNorSplash() {
				level.setBlock(POS.relative(DOWN), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
				place(DOWN);
				level.tick();
				assertTrue(level.getBlockState(POS).getValue(SpotlightBlock.LIT));
				// Only two entries, the stone and the lit spotlight, so a blocked spotlight places
				// neither beam cells nor a splash.
				assertEquals(2, level.getBlocks().size());
		}

		@Test
		void glassInThePathStaysAndTheBeamGoesOnBehindIt() {
				level.setBlock(POS.relative(DOWN, 3), Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
				place(DOWN);
				level.tick();
				assertSame(Blocks.GLASS, level.getBlockState(POS.relative(DOWN, 3)).getBlock());
				// The glass cell reads 0 because it is no beam block, yet cell 4 expects 13 = 15 -
				// 4 / 2, so the distance count runs on through the glass.
				assertArrayEquals(new int[] {15, 14, 0, 13}, cone(DOWN, 4));
		}

		@Test
		void beamCellInAnUnloadedChunkStaysTrackedUntilTheChunkIsBack() {
				place(EAST);
				// Chunk x 1 holds x 16 to 31, so cells 16 and up of this east beam are unloaded
				// for the first tick.
				level.setChunkLoaded(1, 0, false);
				level.tick();
				assertEquals(0, beamLevel(POS.relative(EAST, 16)));
				level.setChunkLoaded(1, 0, true);
				level.tick();
				BlockPos far = POS.relative(EAST, 20);
				// Cell 20 expects 15 - 20 / 2 = 5 once the chunk is back and the next tick
				// rebuilds the cone.
				assertEquals(5, beamLevel(far));
				level.setChunkLoaded(1, 0, false);
				// The spotlight turns while cell 20's chunk is unloaded, and that cell must stay
				// in place until its chunk is back.
				use(level, true);
				assertEquals(5, beamLevel(far));
				level.setChunkLoaded(1, 0, true);
				// Within these twenty ticks the reloaded cell is removed, so the spotlight must
				// have kept track of it.
				tick(20);
				assertEquals(0, beamLevel(far));
		}

		@Test
		void clientSideChangesNothingAndHasNoTicker() {
				// A client-side Level, not a ServerLevel, with the block set directly, so no
				// placement logic runs.
				Level client = new Level(true);
				BlockState state = ModBlocks.SPOTLIGHT.defaultBlockState();
				client.setBlock(POS, state, Block.UPDATE_ALL);
				assertEquals(InteractionResult.SUCCESS, use(client, false));
				assertEquals(state, client.getBlockState(POS));
				assertNull(((SpotlightBlock) ModBlocks.SPOTLIGHT).getTicker(client, state, ModBlockEntities.SPOTLIGHT));
		}

		@Test
		void beamBlockIsInvisibleWithEmptyShapes() {
				BeamLightBlock beam = (BeamLightBlock) ModBlocks.BEAM_LIGHT;
				BlockState state = beam.defaultBlockState();
				assertEquals(RenderShape.INVISIBLE, beam.getRenderShape(state));
				assertTrue(beam.getShape(state, level, POS, null).isEmpty());
				assertTrue(beam.getCollisionShape(state, level, POS, null).isEmpty());
		}

		// placed through getStateForPlacement with the clicked face, as the host places it
		private void place(Direction face) {
				// UPDATE_ALL includes flag 1, so the neighbours are notified, and the stub Level
				// creates the block entity because the block changes.
				level.setBlock(POS, ModBlocks.SPOTLIGHT.getStateForPlacement(new BlockPlaceContext(face)), Block.UPDATE_ALL);
		}

		private InteractionResult use(Level world, boolean sneak) {
				return world.getBlockState(POS).useWithoutItem(world, new Player(sneak), new BlockHitResult(POS));
		}

		private void tick(int ticks) {
				for (int i = 0; i < ticks; i++) level.tick();
		}

		private int beamLevel(BlockPos pos) {
				BlockState state = level.getBlockState(pos);
				// Any block that is not a beam block, such as air, stone or glass, counts as 0.
				return ModBlocks.isBeamLight(state) ? state.getValue(BeamLightBlock.LEVEL) : 0;
		}

		// the beam level of the first cells in front of the spotlight
		private int[] cone(Direction dir, int cells) {
				int[] levels = new int[cells];
				// Index i holds cell i + 1, so index 0 is the cell next to the spotlight.
				for (int i = 0; i < cells; i++) levels[i] = beamLevel(POS.relative(dir, i + 1));
				return levels;
		}

		// what the action prints to standard output and error
		private static String printed(Executable action) throws Throwable {
				PrintStream out = System.out, err = System.err;
				ByteArrayOutputStream printed = new ByteArrayOutputStream();
				System.setOut(new PrintStream(printed, true));
				// This runs after setOut, so System.out is already the capture stream and error
				// output lands in the same buffer.
				System.setErr(System.out);
				try {
						action.execute();
				} finally {
						// Restoring in finally keeps a failing action from leaving later tests
						// printing into the capture buffer.
						System.setOut(out);
						System.setErr(err);
				}
				return printed.toString();
		}
}
