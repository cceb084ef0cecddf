package net.mcreator.camoperata.item.inventory;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * The album's 72 slots, kept in the album stack's container component so they travel with the item. Each slot
 * takes one picture.
 */
public class PhotoAlbumInventoryCapability extends ComponentItemHandler {
	public PhotoAlbumInventoryCapability(ItemStack parent) {
		super(parent, DataComponents.CONTAINER, 72);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 1;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return stack.getItem() == CamoperataModItems.PICTURE.get();
	}
}
