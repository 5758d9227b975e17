// Stand-in for the game's player: whether it sneaks.
package net.minecraft.world.entity.player;

public record Player(boolean isShiftKeyDown) {
}
