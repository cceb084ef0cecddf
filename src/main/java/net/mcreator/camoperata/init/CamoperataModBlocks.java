/*
 * Holds the camoperata block register and its one block, photo_copier, built from
 * PhotoCopierBlock's constructor when the register fires; CamoperataModItems derives a block item
 * from PHOTO_COPIER.
 */
package net.mcreator.camoperata.init;

import net.mcreator.camoperata.block.PhotoCopierBlock;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CamoperataModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("camoperata");
	public static final DeferredBlock<Block> PHOTO_COPIER = REGISTRY.register("photo_copier", PhotoCopierBlock::new);
}
