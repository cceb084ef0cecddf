/*
 * Drives the mod's three menus through a Game by clicking slots and checks both the server menu
 * and the client's copy. The server cache album pages over the world photo folder and hands out
 * copies, the photo album keeps pictures inside its own item, and the copier turns paper into
 * copies of a picture. openHeld puts the item in hotbar slot 0, syncs it to the client and uses
 * it. move lifts a stack with one pickup click and drops it with a second; slot numbers follow
 * each menu's layout.
 */
package net.mcreator.camoperata;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.camoperata.client.gui.CopierGUIScreen;
import net.mcreator.camoperata.client.gui.ServerCacheGUIScreen;
import net.mcreator.camoperata.init.CamoperataModBlocks;
import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class MenusTest extends GameTestBase {
	AbstractContainerMenu serverMenu() { return game.serverPlayer.containerMenu; }

	/**
	 * Returns "" for an empty slot, since the empty stack has an empty tag.
	 */
	String picId(AbstractContainerMenu menu, int slot) { return data(menu.getSlot(slot).getItem()).getString("PicID"); }

	void move(int from, int to) {
		game.click(from, 0, ClickType.PICKUP);
		game.click(to, 0, ClickType.PICKUP);
	}

	void openHeld(net.minecraft.world.item.Item item) {
		game.serverPlayer.getInventory().setItem(0, new ItemStack(item));
		// The sync comes before the use so the client sees the new item in hand.
		game.syncToClient();
		game.useItem(InteractionHand.MAIN_HAND);
	}

	@Test
	void theServerPhotoBrowserPagesCopiesAndTrashesPictures() throws Exception {
		byte[] image = png(4, 4, 12);
		// 75 photos p000 to p074 with the same image; together with p073a.png that makes 76 files.
		for (int i = 0; i < 75; i++) FileUtils.writeByteArrayToFile(worldPhoto(String.format("p%03d.pic.x.png", i)), image);
		// A name without the ".pic." part; by sort order it falls between p073 and p074 and shows
		// as an empty slot 2 on page 2.
		FileUtils.writeByteArrayToFile(worldPhoto("p073a.png"), image);
		game.give(picture("Mine.pic.9"));
		openHeld(CamoperataModItems.SERVER_CACHE_ALBUM.get());
		ServerCacheGUIMenu clientMenu = (ServerCacheGUIMenu) game.player.containerMenu;
		assertInstanceOf(ServerCacheGUIScreen.class, game.minecraft.screen);
		assertEquals("p000.pic.x", picId(serverMenu(), 0));
		// The author is the file name's leading part, here p000.
		assertEquals("p000", data(serverMenu().getSlot(0).getItem()).getString("Author"));
		assertEquals("p071.pic.x", picId(clientMenu, 71));
		game.frame();
		// 76 files at 72 slots a page make 2 pages.
		assertTrue(game.gui.drawn.contains("Page 1/2"));

		// Button 1 is next page and button 0 previous; two presses each end on page index 1 and 0,
		// so paging stops at the ends.
		game.pressButton(1);
		game.pressButton(1);
		assertEquals(1, ((ServerCacheGUIMenu) serverMenu()).getPage());
		assertEquals(1, clientMenu.getPage());
		assertEquals("p073.pic.x", picId(serverMenu(), 1));
		assertFalse(serverMenu().getSlot(2).hasItem());
		assertEquals("p074.pic.x", picId(clientMenu, 3));
		game.pressButton(0);
		game.pressButton(0);
		assertEquals(0, ((ServerCacheGUIMenu) serverMenu()).getPage());
		assertEquals("p000.pic.x", picId(clientMenu, 0));

		// Dragging p005 out leaves it in the browser and puts a copy in inventory slot 9.
		move(5, 73);
		assertEquals("p005.pic.x", picId(serverMenu(), 5));
		assertEquals("p005.pic.x", data(game.serverPlayer.getInventory().getItem(9)).getString("PicID"));
		// A shift-click also copies, into inventory slot 8, and keeps the original.
		game.click(6, 0, ClickType.QUICK_MOVE);
		assertEquals("p006.pic.x", picId(serverMenu(), 6));
		assertEquals("p006.pic.x", data(game.serverPlayer.getInventory().getItem(8)).getString("PicID"));
		// After shift-clicking menu slot 101, the test expects inventory slot 1 to be empty and
		// the player to hold no Mine.pic.9 picture.
		game.click(101, 0, ClickType.QUICK_MOVE);
		assertTrue(game.serverPlayer.getInventory().getItem(1).isEmpty());
		assertFalse(game.serverPlayer.getInventory().contains(picture("Mine.pic.9")));
	}

	/**
	 * Totals the counts over the 36 main and hotbar slots whose item and components match, so a
	 * renamed picture counts only as itself.
	 */
	int count(ItemStack like) {
		int n = 0;
		for (int i = 0; i < 36; i++)
			if (ItemStack.isSameItemSameComponents(game.serverPlayer.getInventory().getItem(i), like)) n += game.serverPlayer.getInventory().getItem(i).getCount();
		return n;
	}

	@Test
	void theAlbumKeepsItsPicturesInsideTheAlbumItem() {
		Inventory inventory = game.serverPlayer.getInventory();
		inventory.setItem(1, picture("Dev.pic.a"));
		inventory.setItem(2, picture("Dev.pic.b"));
		inventory.setItem(3, new ItemStack(Items.PAPER));
		openHeld(CamoperataModItems.PHOTO_ALBUM.get());
		// Album 0-71, inventory 72-98, hotbar 99-107.
		move(100, 0);
		// The shift-click moves picture b to the first free album slot, 1.
		game.click(101, 0, ClickType.QUICK_MOVE);
		// The album refuses paper, so slot 2 stays empty and the paper stays on the cursor.
		move(102, 2);
		assertFalse(serverMenu().getSlot(2).hasItem());
		assertEquals(Items.PAPER, serverMenu().getCarried().getItem());
		// Closing returns the carried paper to the inventory while both pictures stay in the
		// album, not in the inventory.
		game.closeScreen();
		assertEquals(1, count(new ItemStack(Items.PAPER)));
		assertEquals(0, count(picture("Dev.pic.a")) + count(picture("Dev.pic.b")));

		// The album is still held in slot 0, so using it again reopens it and shows the saved
		// pictures.
		game.useItem(InteractionHand.MAIN_HAND);
		assertEquals("Dev.pic.a", picId(serverMenu(), 0));
		assertEquals("Dev.pic.b", picId(game.player.containerMenu, 1));
		ItemStack carriedAway = inventory.getItem(0).copy();
		// A fresh capability over a copy of the album stack still finds b in slot 1, so the
		// contents travel with the item.
		assertEquals("Dev.pic.b", data(new net.mcreator.camoperata.item.inventory.PhotoAlbumInventoryCapability(carriedAway).getStackInSlot(1)).getString("PicID"));
	}

	@Test
	void theCopierCopiesAPicturePerPaperAndGivesTheInputsBackOnClose() {
		Inventory inventory = game.serverPlayer.getInventory();
		ItemStack named = picture("Dev.pic.c");
		named.set(DataComponents.CUSTOM_NAME, Component.literal("Beach"));
		// copy() keeps named as an untouched reference for the matches and counts below.
		inventory.setItem(0, named.copy());
		inventory.setItem(1, new ItemStack(Items.PAPER, 2));
		BlockPos pos = new BlockPos(3, 64, 3);
		game.setBlock(pos, CamoperataModBlocks.PHOTO_COPIER.get());
		game.useBlock(pos);
		assertInstanceOf(CopierGUIScreen.class, game.minecraft.screen);
		// Picture 0, paper 1, output 2, inventory 3-29, hotbar 30-38.
		move(30, 0);
		assertFalse(serverMenu().getSlot(2).hasItem());
		move(31, 1);
		// Taking the output into hotbar index 2 gives an exact copy, custom name included, and
		// spends one of the 2 sheets.
		move(2, 32);
		assertTrue(ItemStack.matches(named, inventory.getItem(2)));
		assertEquals(1, serverMenu().getSlot(1).getItem().getCount());
		// One sheet is left, so the client menu already shows the next copy in the output.
		assertTrue(game.player.containerMenu.getSlot(2).hasItem());
		// Closing returns the picture and the paper but not the shown output: 2 named pictures
		// (original and copy) and 1 paper.
		game.closeScreen();
		assertEquals(2, count(named));
		assertEquals(1, count(new ItemStack(Items.PAPER)));
	}
}
