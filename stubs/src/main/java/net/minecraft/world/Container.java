// Stand-in for net.minecraft.world.Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	default ItemStack removeItem(int slot, int amount) {
		return slot >= 0 && slot < getContainerSize() && amount > 0 ? getItem(slot).split(amount) : ItemStack.EMPTY;
	}

	default int getMaxStackSize() { return 64; }

	/**
	 * No-op here; Minecraft leaves this abstract.
	 */
	default void setChanged() {
	}
}
