// Stand-in for the game's registry: entries by id, in the order registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	private final Map<Identifier, T> entries = new LinkedHashMap<>();

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		registry.entries.put(id, value);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.location(), value);
	}

	/**
	 * Unknown ids give null here, while the game's block and item registries give air.
	 */
	public T getValue(Identifier id) {
		return entries.get(id);
	}

	public Identifier getKey(T value) {
		for (Map.Entry<Identifier, T> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
		return null;
	}
}
