package net.mcreator.camoperata.item.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * The server cache album keeps no pictures of its own: ServerCacheGUIMenu fills its pages from the world folder.
 * This slotless handler is what binds that menu to the album in hand.
 */
public class ServerCacheAlbumInventoryCapability extends ComponentItemHandler {
	public ServerCacheAlbumInventoryCapability(ItemStack parent) {
		super(parent, DataComponents.CONTAINER, 0);
	}
}
