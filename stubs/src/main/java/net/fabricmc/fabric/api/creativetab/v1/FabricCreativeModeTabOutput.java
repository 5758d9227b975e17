// Stand-in for Fabric API's creative tab output: what a listener adds to a tab.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.level.block.Block;

public interface FabricCreativeModeTabOutput {
	void accept(Block block);
}
