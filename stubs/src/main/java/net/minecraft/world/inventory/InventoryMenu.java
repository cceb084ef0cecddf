// Stand-in for net.minecraft.world.inventory.InventoryMenu: only the 2x2 crafting grid the mod reads.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	private final SimpleContainer craftSlots = new SimpleContainer(4);

	public InventoryMenu() { super(null, 0); }

	public SimpleContainer getCraftSlots() { return craftSlots; }

	/**
	 * Moves nothing, unlike Minecraft's shift-click between inventory sections.
	 */
	@Override
	public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

	@Override
	public boolean stillValid(Player player) { return true; }
}
