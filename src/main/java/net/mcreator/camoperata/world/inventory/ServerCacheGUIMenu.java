/*
 * A paged album menu that turns PNG file names into picture items and shows them in a 72-slot
 * grid. The player can take copies out, and pictures shift-clicked from the inventory go to a
 * hidden trash slot that empties itself. On the server the names come from the camera_photos
 * folder under the world root, and on the client from the snapshot held by CamoperataNet.
 * rebuildIndex sorts the names and sets the page count, then loadPage clears the grid and fills it
 * from the current page. Slots are added in a fixed order that quickMoveStack relies on: album
 * 0–71, trash 72, main inventory 73–99, hotbar 100–108.
 */
package net.mcreator.camoperata.world.inventory;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.camoperata.CamoperataNet;
import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.init.CamoperataModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class ServerCacheGUIMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	public final static HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	/**
	 * Set only when the opening data carries a block position; otherwise they stay 0.
	 */
	public int x, y, z;
	private ContainerLevelAccess access = ContainerLevelAccess.NULL;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	// Layout offsets applied when the slots are created.
	public static volatile int GRID_OFF_X = 41; // default X offset for album grid
	public static volatile int GRID_OFF_Y = -1;  // default Y offset for album grid
	public static volatile int INV_OFF_X  = 41;  // default X offset for player inventory rows
	public static volatile int INV_OFF_Y  = -1;   // default Y offset for player inventory rows

	/**
	 * Slot positions are computed once in the constructor, so a new offset only affects menus
	 * built after the call.
	 */
	public static void setGridOffset(int x, int y) { GRID_OFF_X = x; GRID_OFF_Y = y; }
	public static void setPlayerInvOffset(int x, int y) { INV_OFF_X = x; INV_OFF_Y = y; }

	// Layout constants for slot positions. These define the overall left/top of
	// the album grid and spacing between slots.
	private static final int SLOT_SPACING = 18;
	/**
	 * Pixel origin of album slot 0 before the grid offset is added; with the default offsets slot
	 * 0 sits at x 8+41=49, y 9-1=8.
	 */
	private static final int ALBUM_X0 = 8;
	private static final int ALBUM_Y0 = 9;
	private static final int ALBUM_X1 = 152;
	private static final int ALBUM_Y1 = 135;
	private static final int ALBUM_COLS = 9;
	private static final int ALBUM_ROWS = 8;
	/**
	 * Also the page size: each page shows at most this many names.
	 */
	private static final int ALBUM_CAPACITY = ALBUM_COLS * ALBUM_ROWS; // 72

	// Trash slot index (hidden)
	private static final int TRASH_SLOT_INDEX = ALBUM_CAPACITY; // 72

	// Backend storage sized to album slots + 1 (for trash)
	private final ItemStackHandler internal;

	/**
	 * Rebuilt by rebuildIndex; page p shows entries p*72 up to, but not including, (p+1)*72.
	 */
	private List<String> index = new ArrayList<>(); // sorted list of PNG file names
	/**
	 * Kept within 0..totalPages-1, and totalPages is at least 1 even when there are no names.
	 */
	private int page = 0;
	private int totalPages = 1;

	/**
	 * Set only when the opening data names a target that exposes an item handler or is a container
	 * block entity; stillValid checks the target only while this is true.
	 */
	private boolean bound = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private Entity boundEntity = null;
	private BlockEntity boundBlockEntity = null;

	/**
	 * After the block position, the bytes left choose the binding: exactly one byte selects a hand
	 * (0 is main hand, anything else is off hand); more than one means a skipped byte and then an
	 * entity id as a varint; none means the block entity at the position.
	 */
	public ServerCacheGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(CamoperataModMenus.SERVER_CACHE_GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();

		// Backend: ALBUM_CAPACITY picture slots + 1 trash
		this.internal = new ItemStackHandler(ALBUM_CAPACITY + 1) {
			// Album slots are clamped back to a count of 1, and anything that lands in the trash
			// slot is removed at once, which is how pictures get destroyed.
			@Override
			protected void onContentsChanged(int slot) {
				// Keep album slots at 1; anything in the trash is voided
				if (slot >= 0 && slot < ALBUM_CAPACITY) {
					ItemStack s = getStackInSlot(slot);
					if (!s.isEmpty() && s.getCount() != 1)
						s.setCount(1);
				}
				// The nested setStackInSlot calls this method again, but the slot is then empty,
				// so the recursion stops after one level.
				if (slot == TRASH_SLOT_INDEX && !getStackInSlot(slot).isEmpty()) {
					setStackInSlot(slot, ItemStack.EMPTY); // auto-void
				}
				super.onContentsChanged(slot);
			}

			@Override
			public int getSlotLimit(int slot) {
				return (slot >= 0 && slot < ALBUM_CAPACITY) ? 1 : 64;
			}

			@Override
			public boolean isItemValid(int slot, ItemStack stack) {
				// Album slots are filled by loadPage and the refill in SlotInfinitePicture through
				// setStackInSlot, not through insertion, so refusing inserts here does not block
				// them.
				if (slot == TRASH_SLOT_INDEX)
					return stack != null && stack.getItem() == CamoperataModItems.PICTURE.get(); // pictures only
				return false; // album slots accept no inserts
			}
		};

		BlockPos pos = null;
		if (extraData != null) {
			pos = extraData.readBlockPos();
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
			access = ContainerLevelAccess.create(world, pos);
		}
		if (pos != null) {
			if (extraData.readableBytes() == 1) {
				byte hand = extraData.readByte();
				ItemStack itemstack = hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem();
				// Compares object identity, so the menu stays valid only while that exact stack
				// object is still in the same hand.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.getMainHandItem() : this.entity.getOffhandItem());
				IItemHandler cap = itemstack.getCapability(Capabilities.ItemHandler.ITEM);
				if (cap != null)
					this.bound = true;
			} else if (extraData.readableBytes() > 1) {
				// One byte is read and discarded before the entity id.
				extraData.readByte();
				this.boundEntity = world.getEntity(extraData.readVarInt());
				if (this.boundEntity != null) {
					IItemHandler cap = this.boundEntity.getCapability(Capabilities.ItemHandler.ENTITY);
					if (cap != null)
						this.bound = true;
				}
			} else {
				// With no extra bytes, the binding is to the block entity at the position, and
				// only container block entities count.
				this.boundBlockEntity = this.world.getBlockEntity(pos);
				if (this.boundBlockEntity instanceof BaseContainerBlockEntity)
					this.bound = true;
			}
		}

		// Album grid — 9 columns × 8 rows
		int created = 0;
		// Slot index is row*9+col; for example row 1, col 2 gives index 11 at px 8+41+36=85, py
		// 9-1+18=26 with the default offsets.
		for (int row = 0; row < ALBUM_ROWS && created < ALBUM_CAPACITY; row++) {
			for (int col = 0; col < ALBUM_COLS && created < ALBUM_CAPACITY; col++, created++) {
				final int slotIndex = created;
				int px = ALBUM_X0 + GRID_OFF_X + col * SLOT_SPACING;
				int py = ALBUM_Y0 + GRID_OFF_Y + row * SLOT_SPACING;
				customSlots.put(slotIndex, this.addSlot(new SlotInfinitePicture(internal, slotIndex, px, py)));
			}
		}

		// Trash slot (hidden at 10000,10000)
		this.addSlot(new SlotItemHandler(internal, TRASH_SLOT_INDEX, 10_000, 10_000) {
			// Accepts only PICTURE items, matching isItemValid for slot 72, so a shift-click into
			// the trash succeeds only for pictures.
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack != null && stack.getItem() == CamoperataModItems.PICTURE.get();
			}
		});

		// Player inventory and hotbar
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.addSlot(new Slot(inv, sj + (si + 1) * 9, INV_OFF_X+8 + sj * SLOT_SPACING, INV_OFF_Y+74 + 84 + si * SLOT_SPACING));
		// Hotbar uses inventory indices 0–8 on one row at y INV_OFF_Y+216, below the three main
		// rows (indices 9–35) that start at INV_OFF_Y+158.
		for (int si = 0; si < 9; ++si)
			this.addSlot(new Slot(inv, si, INV_OFF_X+8 + si * SLOT_SPACING, INV_OFF_Y+74 + 142));

		// First indexing + first page fill
		rebuildIndex();
		// The index must be built first so that totalPages and page are clamped before the grid is
		// filled.
		loadPage();
	}

	/* ================= Paging ================= */

	public void nextPage() {
		// On the last page this does nothing and leaves the grid as it is.
		if (page + 1 < totalPages) {
			page++;
			loadPage();
		}
	}

	public void prevPage() {
		if (page > 0) {
			page--;
			loadPage();
		}
	}

	public void setPage(int newPage) {
		// For example, with 3 pages a request for 7 becomes 2 and a request for -4 becomes 0; the
		// grid is reloaded only when the page actually changes.
		int clamped = Math.max(0, Math.min(newPage, Math.max(0, totalPages - 1)));
		if (clamped != page) { page = clamped; loadPage(); }
	}

	public int getPage() { return page; }
	public int getTotalPages() { return totalPages; }

	/** Refresh names + totalPages + re-fill current page. */
	public void refreshIndex() {
		// If the list shrank, rebuildIndex pulls the page back into range before the refill.
		rebuildIndex();
		loadPage();
	}

	private void rebuildIndex() {
		if (world.isClientSide()) {
			// Copied into a new list so the sort below does not reorder the snapshot itself.
			this.index = new ArrayList<>(CamoperataNet.getClientPhotoIndexSnapshot());
		} else {
			this.index = scanServerPhotoFilenames((ServerPlayer) entity);
		}
		this.index.sort(String.CASE_INSENSITIVE_ORDER);
		// For example, 145 names give ceil(145/72)=3 pages, and 0 names still give 1.
		this.totalPages = Math.max(1, (int) Math.ceil(index.size() / (double) ALBUM_CAPACITY));
		if (page >= totalPages)
			page = Math.max(0, totalPages - 1);
	}

	private void loadPage() {
		// clear
		for (int i = 0; i < ALBUM_CAPACITY; i++)
			internal.setStackInSlot(i, ItemStack.EMPTY);

		// Still broadcasts, so the cleared slots are sent to the client.
		if (index.isEmpty()) {
			broadcastChanges();
			return;
		}

		// For example, page 2 of 145 names gives from 144 and to 145, so only slot 0 is filled and
		// the rest stay empty.
		int from = page * ALBUM_CAPACITY;
		int to = Math.min(from + ALBUM_CAPACITY, index.size());
		int slot = 0;
		for (int i = from; i < to && slot < ALBUM_CAPACITY; i++, slot++) {
			ItemStack pic = stackFromFilename(index.get(i));
			// A name that cannot be parsed leaves its slot empty, so gaps can appear within a
			// page.
			if (!pic.isEmpty()) {
				pic.setCount(1);
				internal.setStackInSlot(slot, pic);
			}
		}
		broadcastChanges();
	}
	/* ================= Server-side indexing from world folder ================= */

	private static List<String> scanServerPhotoFilenames(ServerPlayer sp) {
		// Holds bare file names only; a missing folder or any exception during the scan gives an
		// empty list.
		ArrayList<String> out = new ArrayList<>();
		try {
			File dir = worldPhotoDir(sp);
			if (dir.exists()) {
				File[] files = dir.listFiles(PNG_FILTER);
				if (files != null) {
					for (File f : files) {
						if (f.isFile())
							out.add(f.getName());
					}
				}
			}
		} catch (Exception ignored) {
		}
		return out;
	}

	/**
	 * Build a Picture ItemStack from a PNG filename whose author part comes
	 * before ".pic." or ".upload.".
	 */
	private ItemStack stackFromFilename(String filename) {
		// For example, "someone.pic.1.png" gives base "someone.pic.1", author "someone" and PicID
		// "someone.pic.1".
		if (filename == null) return ItemStack.EMPTY;
		String lower = filename.toLowerCase(Locale.ROOT);
		if (!lower.endsWith(".png")) return ItemStack.EMPTY;
		String base = filename.substring(0, filename.length() - 4);
		int ixPic = base.indexOf(".pic.");
		int ixUp = base.indexOf(".upload.");
		// indexOf finds the first match, and ".pic." is used whenever present, even if ".upload."
		// occurs earlier in the name.
		int ix = ixPic >= 0 ? ixPic : ixUp;
		if (ix < 0) return ItemStack.EMPTY;

		String author = base.substring(0, ix);
		if (author.isEmpty()) return ItemStack.EMPTY;

		ItemStack st = new ItemStack(CamoperataModItems.PICTURE.get());
		st.setCount(1);
		// Each of the three updates writes one key into the same custom data tag on the stack.
		CustomData.update(DataComponents.CUSTOM_DATA, st, tag -> tag.putString("Author", author));
		CustomData.update(DataComponents.CUSTOM_DATA, st, tag -> tag.putString("PicID", base));
		CustomData.update(DataComponents.CUSTOM_DATA, st, tag -> tag.putBoolean("IsPicture", true));
		return st;
	}

	/**
	 * Matches case-insensitively, the same test stackFromFilename applies before parsing.
	 */
	private static final FilenameFilter PNG_FILTER = (dir, name) -> name != null && name.toLowerCase(Locale.ROOT).endsWith(".png");

	private static File worldPhotoDir(ServerPlayer sp) {
		// <world>/camera_photos
		File worldRoot = sp.server.getWorldPath(LevelResource.ROOT).toFile();
		return new File(worldRoot, "camera_photos");
	}

	/* ================= Container core ================= */

	@Override
	public boolean stillValid(Player player) {
		// The checks run in order: held item, then block entity, then entity; an unbound menu is
		// always valid.
		if (this.bound) {
			if (this.boundItemMatcher != null)
				return this.boundItemMatcher.get();
			if (this.boundBlockEntity != null)
				return AbstractContainerMenu.stillValid(this.access, player, this.boundBlockEntity.getBlockState().getBlock());
			if (this.boundEntity != null)
				return this.boundEntity.isAlive();
		}
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player playerIn, int indexSlot) {
		Slot slot = this.slots.get(indexSlot);
		if (slot == null || !slot.hasItem())
			return ItemStack.EMPTY;

		ItemStack slotStack = slot.getItem();

		// These ranges follow the order in which the constructor added the slots.
		int albumStart = 0;
		int albumEnd = ALBUM_CAPACITY; // exclusive
		int trashStart = TRASH_SLOT_INDEX;
		int trashEnd = TRASH_SLOT_INDEX + 1;
		int invStart = trashEnd;
		int invEnd = invStart + 27;
		int hotStart = invEnd;
		int hotEnd = hotStart + 9;

		// From album -> player
		if (indexSlot >= albumStart && indexSlot < albumEnd) {
			// The copy goes to the player while the album slot keeps its own stack, so taking out
			// a picture never empties the grid. The reverse search runs from the last slot, so the
			// hotbar is tried before the main rows.
			ItemStack give = slotStack.copy();
			give.setCount(1);
			if (!this.moveItemStackTo(give, invStart, this.slots.size(), true))
				return ItemStack.EMPTY;
			return give;
		}

		// From player -> trash (pictures only)
		boolean inPlayer = indexSlot >= invStart && indexSlot < this.slots.size();
		if (inPlayer) {
			// The source slot is emptied whenever any part of the copy reached the trash, and the
			// trash then voids what it received.
			if (slotStack.getItem() == CamoperataModItems.PICTURE.get()) {
				ItemStack del = slotStack.copy();
				if (!this.moveItemStackTo(del, trashStart, trashEnd, false))
					return ItemStack.EMPTY;
				slot.set(ItemStack.EMPTY);
				slot.setChanged();
				return ItemStack.EMPTY;
			}
			// non-picture: ignore
			return ItemStack.EMPTY;
		}

		return ItemStack.EMPTY;
	}

	@Override
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverse) {
		// Two passes. First it merges into matching stacks up to the smaller of the slot and item
		// limits; for example, 10 merged onto 60 with a limit of 64 leaves 6 in the stack and 64
		// in the slot. Then it places the remainder into the first empty slot that accepts it, and
		// only that one slot.
		boolean moved = false;
		int i = reverse ? endIndex - 1 : startIndex;
		if (stack.isStackable()) {
			while (!stack.isEmpty() && (reverse ? i >= startIndex : i < endIndex)) {
				Slot slot = this.slots.get(i);
				ItemStack itemstack = slot.getItem();
				if (!itemstack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemstack)) {
					int combined = itemstack.getCount() + stack.getCount();
					int maxSize = Math.min(slot.getMaxStackSize(itemstack), itemstack.getMaxStackSize());
					if (combined <= maxSize) {
						stack.setCount(0);
						itemstack.setCount(combined);
						slot.set(itemstack);
						moved = true;
					} else if (itemstack.getCount() < maxSize) {
						stack.shrink(maxSize - itemstack.getCount());
						itemstack.setCount(maxSize);
						slot.set(itemstack);
						moved = true;
					}
				}

				if (reverse) {
					--i;
				} else {
					++i;
				}
			}
		}

		if (!stack.isEmpty()) {
			if (reverse) {
				i = endIndex - 1;
			} else {
				i = startIndex;
			}

			while (reverse ? i >= startIndex : i < endIndex) {
				Slot slot = this.slots.get(i);
				ItemStack itemstack = slot.getItem();
				if (itemstack.isEmpty() && slot.mayPlace(stack)) {
					int limit = slot.getMaxStackSize(stack);
					// split takes at most the slot limit, so any excess stays in stack after the
					// loop breaks.
					slot.setByPlayer(stack.split(Math.min(stack.getCount(), limit)));
					slot.setChanged();
					moved = true;
					break;
				}

				if (reverse) {
					--i;
				} else {
					++i;
				}
			}
		}

		return moved;
	}

	@Override
	public void removed(Player playerIn) {
		super.removed(playerIn);
	}

	@Override
	public Map<Integer, Slot> get() {
		// Live map of the album slots, keyed 0–71 by their index in the handler.
		return customSlots;
	}

	/* ================= Slot that refills on extraction ================= */

	private final class SlotInfinitePicture extends SlotItemHandler {
		private final int slotIndex;

		SlotInfinitePicture(ItemStackHandler handler, int index, int x, int y) {
			super(handler, index, x, y);
			this.slotIndex = index;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return false;
		} // no inserts into album

		@Override
		public int getMaxStackSize() {
			return 1;
		}

		/**
		 * The slot is refilled with a single copy of what was taken, so each album entry can be
		 * taken again and again.
		 */
		@Override
		public void onTake(Player player, ItemStack taken) {
			super.onTake(player, taken);
			if (!taken.isEmpty()) {
				ItemStack refill = taken.copy();
				refill.setCount(1);
				internal.setStackInSlot(slotIndex, refill); // auto-restock
			}
		}
	}
}
