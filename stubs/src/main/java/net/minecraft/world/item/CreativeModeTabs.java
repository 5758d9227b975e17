// Stand-in for the game's creative tab ids.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
	public static final Identifier FUNCTIONAL_BLOCKS = Identifier.parse("functional_blocks");
}
