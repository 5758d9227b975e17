// Stand-in for the game's blocks: air, a solid stone and see-through glass.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR = register("air", BlockBehaviour.Properties.of().air());
	public static final Block STONE = register("stone", BlockBehaviour.Properties.of());
	public static final Block GLASS = register("glass", BlockBehaviour.Properties.of().noOcclusion());

	/**
	 * These properties carry no id, while the game sets one before it constructs each block.
	 */
	private static Block register(String name, BlockBehaviour.Properties properties) {
		return Registry.register(BuiltInRegistries.BLOCK, Identifier.parse(name), new Block(properties));
	}
}
