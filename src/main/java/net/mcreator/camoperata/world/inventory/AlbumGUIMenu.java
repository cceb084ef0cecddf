/*
 * Container menu for the photo album. The constructor reads the position and hand byte written by
 * openAlbumMenu, takes the item-handler capability of the album stack in that hand, and lays 72
 * album slots over it, followed by 36 player slots. Without extra data or a capability it keeps a
 * fresh 72-slot handler that belongs to no item. stillValid ends a bound menu once that album
 * leaves its hand, and quickMoveStack moves stacks between the two sections.
 */
package net.mcreator.camoperata.world.inventory;

import java.util.function.Supplier;

import net.mcreator.camoperata.init.CamoperataModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The photo album: the album item's own handler as a 9 x 8 grid, then the player inventory, laid out as in
 * ServerCacheGUIMenu without its offsets.
 */
public class AlbumGUIMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	/**
	 * The player's block position when the menu opened, or 0 when there was no extra data.
	 */
	public int x, y, z;

	private static final int SLOT_SPACING = 18;
	private static final int ALBUM_X0 = 8;
	private static final int ALBUM_Y0 = 9;
	private static final int ALBUM_COLS = 9;
	private static final int ALBUM_ROWS = 8;
	private static final int ALBUM_CAPACITY = ALBUM_COLS * ALBUM_ROWS; // 72

	/**
	 * Replaced by the album's handler when one is found; otherwise the slots sit on this unbound
	 * handler.
	 */
	private IItemHandler internal = new ItemStackHandler(ALBUM_CAPACITY);
	private boolean bound = false;
	/**
	 * Set whenever extra data is present, even when no capability is found; stillValid calls it
	 * only when bound is true.
	 */
	private Supplier<Boolean> boundItemMatcher = null;

	public AlbumGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(CamoperataModMenus.ALBUM_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		if (extraData != null) {
			// The position must be read before the hand byte, in the order openAlbumMenu writes
			// them.
			BlockPos pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			byte hand = extraData.readByte();
			// 0 picks the main hand; any other value picks the off hand.
			ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
			// Valid only while that same stack object stays in the chosen hand.
			this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
			// A null capability leaves the menu unbound, so stillValid stays true.
			IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
			if (cap != null) {
				this.internal = cap;
				this.bound = true;
			}
		}
		// Album 0–71, inventory 72–98, hotbar 99–107.
		for (int row = 0; row < ALBUM_ROWS; row++)
			for (int col = 0; col < ALBUM_COLS; col++)
				this.addSlot(new SlotItemHandler(internal, row * ALBUM_COLS + col, ALBUM_X0 + col * SLOT_SPACING, ALBUM_Y0 + row * SLOT_SPACING));
		// Inventory rows start at y 158, the standard 84 plus 74 for the four extra grid rows.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, 8 + sj * SLOT_SPACING, 74 + 84 + si * SLOT_SPACING));
		// Hotbar at y 216, the standard 142 plus 74.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, 8 + si * SLOT_SPACING, 74 + 142));
	}

	@Override
	public boolean stillValid(Player player) {
		// An unbound menu never closes itself; a bound one stays open only while the same stack
		// object stays in its hand.
		return !this.bound || this.boundItemMatcher.get();
	}

	/**
	 * Album to inventory (hotbar end first), or inventory to the first free album slot that takes it.
	 */
	@Override
	public ItemStack quickMoveStack(Player playerIn, int index) {
		// Returns EMPTY to stop a shift-click when the slot is empty or nothing could move.
		Slot slot = this.slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack slotStack = slot.getItem();
		// The copy is taken first because moveItemStackTo shrinks slotStack in place.
		ItemStack original = slotStack.copy();
		// For example, index 5 (album) is tried against slots 72 to 107 from the end, reaching the
		// hotbar first; index 80 (inventory) is tried against album slots 0 to 71 from the start,
		// and only slots whose handler accepts the item and has room take it.
		if (index < ALBUM_CAPACITY) {
			if (!this.moveItemStackTo(slotStack, ALBUM_CAPACITY, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!this.moveItemStackTo(slotStack, 0, ALBUM_CAPACITY, false)) {
			return ItemStack.EMPTY;
		}
		// A fully moved stack empties the slot; a partial move only marks the slot changed.
		if (slotStack.isEmpty())
			slot.set(ItemStack.EMPTY);
		else
			slot.setChanged();
		return original;
	}
}
