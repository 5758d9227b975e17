// Stand-in for the game's placement context: the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public record BlockPlaceContext(Direction getClickedFace) {
}
