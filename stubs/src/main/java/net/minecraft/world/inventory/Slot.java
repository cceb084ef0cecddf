// Stand-in for net.minecraft.world.inventory.Slot.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	private final int slot;
	public final Container container;
	public int index;
	public final int x, y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(slot); }
	public boolean hasItem() { return !getItem().isEmpty(); }
	public boolean mayPlace(ItemStack stack) { return true; }
	public boolean mayPickup(Player player) { return true; }
	public int getMaxStackSize() { return container.getMaxStackSize(); }
	public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
	public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
	public void setChanged() { container.setChanged(); }
	public void onTake(Player player, ItemStack stack) { setChanged(); }

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setByPlayer(ItemStack stack) { set(stack); }

	/**
	 * Unlike Minecraft, this skips the allowModification check on partial takes and does not call
	 * setByPlayer when the slot empties.
	 */
	public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
		if (!mayPickup(player)) return Optional.empty();
		ItemStack removed = remove(Math.min(count, decrement));
		return removed.isEmpty() ? Optional.empty() : Optional.of(removed);
	}

	public ItemStack safeInsert(ItemStack stack, int increment) {
		if (stack.isEmpty() || !mayPlace(stack)) return stack;
		ItemStack here = getItem();
		int n = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - here.getCount());
		if (n <= 0) return stack;
		if (here.isEmpty()) {
			setByPlayer(stack.split(n));
		} else if (ItemStack.isSameItemSameComponents(here, stack)) {
			stack.shrink(n);
			here.grow(n);
			setByPlayer(here);
		}
		return stack;
	}
}
