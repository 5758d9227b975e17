// Stand-in for Fabric API's creative tab events: listeners per tab, run when the host lists a tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class CreativeModeTabEvents {
	private static final Map<Identifier, List<ModifyOutput>> LISTENERS = new HashMap<>();

	public interface ModifyOutput {
		void modifyOutput(FabricCreativeModeTabOutput entries);
	}

	public interface Event {
		void register(ModifyOutput listener);
	}

	public static Event modifyOutputEvent(Identifier tab) {
		return listener -> LISTENERS.computeIfAbsent(tab, t -> new ArrayList<>()).add(listener);
	}

	/**
	 * Lists only what listeners add, none of the items the game itself puts in the tab.
	 */
	public static List<Block> entries(Identifier tab) {
		List<Block> entries = new ArrayList<>();
		for (ModifyOutput listener : LISTENERS.getOrDefault(tab, List.of())) listener.modifyOutput(entries::add);
		return entries;
	}
}
