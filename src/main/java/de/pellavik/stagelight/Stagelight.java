/*
 * Mod entry point: on initialization it registers the mod's blocks and then its block entities,
 * adds the spotlight block to the functional blocks creative tab and logs completion.
 */
package de.pellavik.stagelight;

import de.pellavik.stagelight.registry.ModBlockEntities;
import de.pellavik.stagelight.registry.ModBlocks;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Stagelight implements ModInitializer {

	/**
	 * Serves as both the identifier namespace and the logger name.
	 */
	public static final String MOD_ID = "stagelight";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Builds an identifier in the mod's namespace, e.g. id("spotlight") yields namespace
	 * "stagelight" with path "spotlight".
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		ModBlocks.init();
		ModBlockEntities.init();

		// add the spotlight to the functional blocks creative tab
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
				.register((FabricCreativeModeTabOutput entries) -> entries.accept(ModBlocks.SPOTLIGHT));

		LOGGER.info("[Stagelight] Common init complete");
	}
}
