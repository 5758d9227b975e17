// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Registries {
	/**
	 * These keys hold only the id, without the game's root registry.
	 */
	public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(Identifier.parse("block"));
	public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(Identifier.parse("item"));
}
