/*
 * Container menu for the photo copier, holding a three-slot handler that lives only while the menu
 * is open. Whenever the picture or paper slot changes, the handler rebuilds the output as a
 * one-count copy of the picture, or empty when either input is missing. Taking the output removes
 * one paper, which fires the same callback and refreshes the preview. When the menu closes on the
 * server, the picture and paper go back to the player.
 */
package net.mcreator.camoperata.world.inventory;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.init.CamoperataModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The photo copier: a picture and a paper show a copy of the picture in the output; taking it spends one paper
 * and leaves the original.
 */
public class CopierGUIMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public int x, y, z;

	private static final int PICTURE_SLOT = 0;
	private static final int PAPER_SLOT = 1;
	private static final int OUTPUT_SLOT = 2;

	/**
	 * Changes to the output slot are skipped, so updateOutput setting that slot does not call
	 * itself again.
	 */
	private final ItemStackHandler internal = new ItemStackHandler(3) {
		@Override
		protected void onContentsChanged(int slot) {
			if (slot != OUTPUT_SLOT)
				updateOutput();
		}
	};

	public CopierGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(CamoperataModMenus.COPIER_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		if (extraData != null) {
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
		}
		// Only pictures can be placed here; the count is not limited, but the copy always has a
		// count of one.
		this.addSlot(new SlotItemHandler(internal, PICTURE_SLOT, 30, 24) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.getItem() == CamoperataModItems.PICTURE.get();
			}
		});
		this.addSlot(new SlotItemHandler(internal, PAPER_SLOT, 30, 46) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.getItem() == Items.PAPER;
			}
		});
		// Nothing can be placed in the output; it is filled only by updateOutput.
		this.addSlot(new SlotItemHandler(internal, OUTPUT_SLOT, 124, 35) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}

			@Override
			public void onTake(Player player, ItemStack stack) {
				super.onTake(player, stack);
				// Extracting paper fires onContentsChanged for the paper slot, so the preview is
				// rebuilt: with 4 paper, taking a copy leaves 3 and shows a new copy, while taking
				// one with 1 paper leaves none and clears the output.
				internal.extractItem(PAPER_SLOT, 1, false);
			}
		});
		// Player inventory takes menu indices 3 to 29 and the hotbar 30 to 38.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * 18, 142));
	}

	private void updateOutput() {
		ItemStack picture = internal.getStackInSlot(PICTURE_SLOT);
		boolean canCopy = !picture.isEmpty() && !internal.getStackInSlot(PAPER_SLOT).isEmpty();
		// The picture slot itself is left unchanged, so the original stays put.
		internal.setStackInSlot(OUTPUT_SLOT, canCopy ? picture.copyWithCount(1) : ItemStack.EMPTY);
	}

	@Override
	public boolean stillValid(Player player) {
		// The menu never closes on its own, whatever the player's distance from the block.
		return true;
	}

	/**
	 * Copier slots to inventory (hotbar end first), or inventory to the picture and paper slots.
	 */
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack slotStack = slot.getItem();
		ItemStack original = slotStack.copy();
		// Copier slots 0 to 2 go to the inventory from the end; inventory stacks are offered to
		// slots 0 and 1 only, where mayPlace sends pictures to the first and paper to the second.
		if (index <= OUTPUT_SLOT) {
			if (!this.moveItemStackTo(slotStack, OUTPUT_SLOT + 1, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!this.moveItemStackTo(slotStack, PICTURE_SLOT, OUTPUT_SLOT, false)) {
			return ItemStack.EMPTY;
		}
		if (slotStack.isEmpty())
			slot.set(ItemStack.EMPTY);
		else
			slot.setChanged();
		// Called for every slot; for the output it spends one paper and refreshes the preview, so
		// a shift-clicked copy costs paper just like one picked up.
		slot.onTake(playerIn, slotStack);
		return original;
	}

	/**
	 * No block entity keeps the inputs, so they go back to the player; the output is only a preview.
	 */
	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
		// Only the server returns the inputs, so the client's copy of the menu adds nothing to the
		// inventory.
		if (playerIn instanceof ServerPlayer) {
			// Covers slots 0 and 1 only; the output preview is dropped. placeItemBackInInventory
			// drops the stack in the world when the inventory has no room, and an empty slot
			// returns nothing.
			for (int slot = PICTURE_SLOT; slot < OUTPUT_SLOT; ++slot)
				playerIn.getInventory().placeItemBackInInventory(internal.extractItem(slot, internal.getStackInSlot(slot).getCount(), false));
		}
	}
}
