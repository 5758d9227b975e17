// Stand-in for the game's sounds, by id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final Identifier LANTERN_PLACE = Identifier.parse("block.lantern.place");
}
