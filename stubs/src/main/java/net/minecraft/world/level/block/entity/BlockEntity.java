// Stand-in for net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	/**
	 * Abstract in this stub; the game's BlockEntity returns the state it was constructed with.
	 */
	public abstract BlockState getBlockState();
}
