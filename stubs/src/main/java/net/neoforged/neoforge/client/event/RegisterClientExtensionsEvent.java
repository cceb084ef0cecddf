// Stand-in for net.neoforged.neoforge.client.event.RegisterClientExtensionsEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class RegisterClientExtensionsEvent extends Event {
	public void registerItem(IClientItemExtensions extensions, Item... items) {
		for (Item item : items) IClientItemExtensions.BY_ITEM.put(item, extensions);
	}
}
