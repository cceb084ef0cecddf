// Stand-in for net.neoforged.neoforge.items.ComponentItemHandler: the slots live in a data component of the parent stack (here built on the ItemStackHandler rules).
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class ComponentItemHandler extends ItemStackHandler {
	protected final ItemStack parent;
	protected final DataComponentType<ItemContainerContents> component;
	protected final int size;

	public ComponentItemHandler(ItemStack parent, DataComponentType<ItemContainerContents> component, int size) {
		super(0);
		this.parent = parent;
		this.component = component;
		this.size = size;
	}

	private ItemContainerContents getContents() { return parent.getOrDefault(component, ItemContainerContents.EMPTY); }

	@Override
	public int getSlots() { return size; }

	@Override
	public ItemStack getStackInSlot(int slot) { return getContents().getStackInSlot(slot); }

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		// No slot range check here, so a slot outside 0 to size - 1 is silently not stored; the
		// game's handler throws for such an index.
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < size; i++) items.add(i == slot ? stack : getStackInSlot(i));
		parent.set(component, ItemContainerContents.fromItems(items));
		onContentsChanged(slot);
	}
}
