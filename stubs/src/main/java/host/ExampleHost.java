// Example host, not part of the mod: does Fabric Loader's part (starts the entrypoints of fabric.mod.json)
// and the game's (one ServerLevel run from commands typed on standard input).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ExampleHost {
	public static void main(String[] args) throws Exception {
		load();
		System.out.println("Functional Blocks tab: "
				+ CreativeModeTabEvents.entries(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream().map(BuiltInRegistries.BLOCK::getKey).toList());
		ServerLevel level = new ServerLevel();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			try {
				run(level, line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("error: cannot read '" + line.trim() + "': " + e.getMessage());
			}
		}
	}

	// what the loader does: each main entrypoint, then each client entrypoint
	public static void load() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Client entrypoints run in the same process as a server level; Fabric Loader runs them
		// only on the physical client.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		// Entries must be plain class-name strings, unlike Fabric Loader, which also accepts
		// objects naming a value and a language adapter.
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	private static void run(ServerLevel level, String[] words) {
		switch (words[0]) {
			case "place" -> {
				Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(words[4]));
				if (block == null) throw new IllegalArgumentException("unknown block " + words[4]);
				Direction face = words.length > 5 ? Direction.valueOf(words[5].toUpperCase(Locale.ROOT)) : Direction.UP;
				// The state goes in directly with only the face, without the game's checks on
				// replacing the old block or on whether the new one can survive there.
				level.setBlock(pos(words), block.getStateForPlacement(new BlockPlaceContext(face)), Block.UPDATE_ALL);
			}
			case "use" -> level.getBlockState(pos(words)).useWithoutItem(level,
					new Player(words.length > 4 && words[4].equals("sneak")), new BlockHitResult(pos(words)));
			case "power" -> level.setSignal(pos(words), Integer.parseInt(words[4]));
			case "break" -> level.setBlock(pos(words), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) level.tick();
			}
			case "show" -> level.getBlocks().entrySet().stream()
					.sorted(Map.Entry.comparingByKey(Comparator.comparingInt(BlockPos::getX)
							.thenComparingInt(BlockPos::getY).thenComparingInt(BlockPos::getZ)))
					.forEach(e -> System.out.println(e.getKey() + "  " + e.getValue() + "  light " + e.getValue().getLightEmission()));
			default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	private static BlockPos pos(String[] words) {
		return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
}
