/*
 * Registers the spotlight block entity type, binding SpotlightBlockEntity's constructor to the
 * spotlight block as its only valid block.
 */
package de.pellavik.stagelight.registry;

import de.pellavik.stagelight.Stagelight;
import de.pellavik.stagelight.block.SpotlightBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * BlockEntity type registry.
 */
public final class ModBlockEntities {
    private ModBlockEntities() {}

    /**
     * Initializing this reads ModBlocks.SPOTLIGHT, so ModBlocks loads and registers first.
     */
    public static final BlockEntityType<SpotlightBlockEntity> SPOTLIGHT = Registry.register(
        BuiltInRegistries.BLOCK_ENTITY_TYPE,
        Stagelight.id("spotlight"),
        FabricBlockEntityTypeBuilder.<SpotlightBlockEntity>create(
            SpotlightBlockEntity::new,
            ModBlocks.SPOTLIGHT
        ).build()
    );

    /**
     * Calling this forces class load, running the registration above.
     */
    public static void init() {}
}
