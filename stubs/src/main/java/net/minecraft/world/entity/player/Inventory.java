// Stand-in for net.minecraft.world.entity.player.Inventory: 36 main slots, 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public static final int SLOT_OFFHAND = 40;
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		super(41);
		this.player = player;
	}

	public ItemStack getSelected() { return getItem(selected); }

	public boolean contains(ItemStack stack) {
		for (int i = 0; i < getContainerSize(); i++)
			if (!getItem(i).isEmpty() && ItemStack.isSameItemSameComponents(getItem(i), stack)) return true;
		return false;
	}

	/** Fills matching stacks first, then empty main slots; whatever does not fit stays in the stack. */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
				ItemStack here = getItem(i);
				if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
					int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
					here.grow(moved);
					stack.shrink(moved);
				} else if (pass == 1 && here.isEmpty()) {
					setItem(i, stack.split(stack.getMaxStackSize()));
				}
			}
		}
		return stack.isEmpty();
	}

	public void placeItemBackInInventory(ItemStack stack) {
		if (!stack.isEmpty() && !add(stack)) player.drop(stack, false);
	}

	/**
	 * The cursor stack of the open menu is not counted here, unlike Minecraft.
	 */
	public int clearOrCountMatchingItems(Predicate<ItemStack> filter, int maxCount, Container craftSlots) {
		int removed = clearMatching(this, filter, maxCount);
		return removed + clearMatching(craftSlots, filter, maxCount < 0 ? maxCount : maxCount - removed);
	}

	private static int clearMatching(Container container, Predicate<ItemStack> filter, int maxCount) {
		int removed = 0;
		for (int i = 0; i < container.getContainerSize() && (maxCount < 0 || removed < maxCount); i++) {
			ItemStack stack = container.getItem(i);
			if (stack.isEmpty() || !filter.test(stack)) continue;
			int n = maxCount < 0 ? stack.getCount() : Math.min(maxCount - removed, stack.getCount());
			if (maxCount != 0) stack.shrink(n);
			removed += n;
		}
		return removed;
	}
}
