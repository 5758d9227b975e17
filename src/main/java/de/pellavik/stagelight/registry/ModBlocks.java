package de.pellavik.stagelight.registry;

import de.pellavik.stagelight.Stagelight;
import de.pellavik.stagelight.block.BeamLightBlock;
import de.pellavik.stagelight.block.SpotlightBlock;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * Block registry. Blocks registered via {@code register} also get a BlockItem;
 * the beam is registered without one.
 */
public final class ModBlocks {
    private ModBlocks() {}

    /** Spotlight block; emits light level 12 while lit. */
    public static final Block SPOTLIGHT = register("spotlight", SpotlightBlock::new,
        BlockBehaviour.Properties.of()
            .strength(2.0F)
            .sound(SoundType.LANTERN)
            .noOcclusion()
            .lightLevel(state -> state.getValue(SpotlightBlock.LIT) ? 12 : 0));

    /**
     * Beam segment. No BlockItem, replaceable, no collision or loot, unbreakable,
     * destroyed when pushed; light level taken from its state.
     */
    public static final Block BEAM_LIGHT = registerNoItem("beam_light", BeamLightBlock::new,
        BlockBehaviour.Properties.of()
            .replaceable()
            .noCollision()
            .noLootTable()
            .noOcclusion()
            .strength(-1.0F)
            .pushReaction(PushReaction.DESTROY)
            .lightLevel(state -> state.getValue(BeamLightBlock.LEVEL)));

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties settings) {
        // The block is registered before the item so the BlockItem wraps the registered instance,
        // not a second one.
        Block block = registerNoItem(name, factory, settings);
        Identifier id = Stagelight.id(name);
        // Same id as the block, but under the item registry; the item properties must carry this
        // key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
        Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().setId(itemKey)));
        return block;
    }

    /**
     * Used directly for blocks that must not be obtainable as items, such as the beam.
     */
    private static Block registerNoItem(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties settings) {
        Identifier id = Stagelight.id(name);
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
        // The key is set on the settings before the factory runs, so the block is constructed
        // already knowing its id.
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, factory.apply(settings.setId(blockKey)));
    }

    public static void init() {
        // Forces class load -> registration.
    }

    /** Whether the state is a beam segment. */
    public static boolean isBeamLight(BlockState state) {
        // Compares the block type only; any LEVEL value counts as a beam segment.
        return state.is(BEAM_LIGHT);
    }
}
