// Stand-in for the game's block entity type; the stand-in world creates block entities through EntityBlock.
package net.minecraft.world.level.block.entity;

public final class BlockEntityType<T extends BlockEntity> {
}
