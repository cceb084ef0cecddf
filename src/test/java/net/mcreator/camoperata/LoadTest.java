/*
 * Checks that loading the mod registered everything it declares. This covers the five items and
 * the copier block, the three menus with their screens, the picture's custom renderer, and the
 * contents of both mod tabs and the vanilla tools tab. It also checks the game rule defaults, the
 * item handler capabilities of the two albums, the payloads in each direction and the manualupload
 * command. The single test only reads registries and tables after the world from GameTestBase has
 * opened, and changes nothing.
 */
package net.mcreator.camoperata;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.camoperata.init.CamoperataModGameRules;
import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.init.CamoperataModMenus;
import net.mcreator.camoperata.init.CamoperataModTabs;
import net.mcreator.camoperata.item.inventory.PhotoAlbumInventoryCapability;
import net.mcreator.camoperata.item.inventory.ServerCacheAlbumInventoryCapability;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest extends GameTestBase {
	/**
	 * Every id is in the camoperata namespace, for example id("camera") gives camoperata:camera.
	 */
	static ResourceLocation id(String path) { return ResourceLocation.parse("camoperata:" + path); }

	static java.util.List<String> contents(CreativeModeTab tab) {
		// Registry keys as strings in the tab's display order, so the list comparisons below also
		// check order.
		return tab.getDisplayItems().stream().map(s -> String.valueOf(BuiltInRegistries.ITEM.getKey(s.getItem()))).toList();
	}

	@Test
	void everythingTheModDeclaresIsRegistered() {
		for (String item : new String[] { "camera", "picture", "photo_album", "server_cache_album", "photo_copier" })
			assertNotNull(BuiltInRegistries.ITEM.get(id(item)), item);
		// assertSame requires the block item to wrap the very block registered as photo_copier,
		// not an equal one.
		assertSame(BuiltInRegistries.BLOCK.get(id("photo_copier")), ((BlockItem) CamoperataModItems.PHOTO_COPIER.get()).getBlock());

		assertSame(CamoperataModMenus.ALBUM_GUI.get(), BuiltInRegistries.MENU.get(id("album_gui")));
		// Each menu type needs a registered screen, or opening it on the client would show no GUI.
		assertNotNull(MenuScreens.SCREENS.get(CamoperataModMenus.ALBUM_GUI.get()));
		assertNotNull(MenuScreens.SCREENS.get(CamoperataModMenus.COPIER_GUI.get()));
		assertNotNull(MenuScreens.SCREENS.get(CamoperataModMenus.SERVER_CACHE_GUI.get()));
		// This renderer is what draws the slab and photo quads that CameraTest checks.
		assertNotNull(IClientItemExtensions.BY_ITEM.get(CamoperataModItems.PICTURE.get()).getCustomRenderer());

		assertEquals("Camoperata", CamoperataModTabs.CAMOPERATA.get().getDisplayName().getString());
		// Only the camera and the photo album appear in the mod's tab, in that order; the picture
		// sits alone in the second tab.
		assertEquals(java.util.List.of("camoperata:camera", "camoperata:photo_album"), contents(CamoperataModTabs.CAMOPERATA.get()));
		assertEquals("Server Photo Cache", CamoperataModTabs.SERVER_PHOTO_CACHE.get().getDisplayName().getString());
		assertEquals(java.util.List.of("camoperata:picture"), contents(CamoperataModTabs.SERVER_PHOTO_CACHE.get()));
		// The camera is also added to the vanilla tools tab, and it is the only entry that tab
		// holds in this world.
		assertEquals(java.util.List.of("camoperata:camera"), contents(BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("tools_and_utilities"))));

		GameRules rules = game.level.getGameRules();
		// The deny multiplier of 4 is the factor named in UploadTest's "≥4×" refusal; UploadTest
		// lowers some of these limits per test.
		assertEquals(4096, rules.getInt(CamoperataModGameRules.MAX_PHOTO_UPLOAD_SIZE));
		assertEquals(4000, rules.getInt(CamoperataModGameRules.MAX_PHOTO_SCALE_WIDTH));
		assertEquals(4000, rules.getInt(CamoperataModGameRules.MAX_PHOTO_SCALE_HEIGHT));
		assertEquals(4, rules.getInt(CamoperataModGameRules.MAX_PHOTO_UPLOAD_DENY_MULTIPLIER));
		assertFalse(rules.getBoolean(CamoperataModGameRules.ALLOW_PHOTO_DUPLICATES));

		// The albums expose their slots through the item handler capability, so their contents can
		// be read from the item stack.
		assertInstanceOf(PhotoAlbumInventoryCapability.class, new ItemStack(CamoperataModItems.PHOTO_ALBUM.get()).getCapability(Capabilities.ItemHandler.ITEM));
		assertInstanceOf(ServerCacheAlbumInventoryCapability.class, new ItemStack(CamoperataModItems.SERVER_CACHE_ALBUM.get()).getCapability(Capabilities.ItemHandler.ITEM));

		for (String payload : new String[] { "upload_photo", "request_photo", "upload_photo_chunk", "upload_photo_commit", "request_photo_index", "server_cache_gui_buttons" })
			assertTrue(PayloadRegistrar.TO_SERVER.containsKey(id(payload)), payload);
		for (String payload : new String[] { "provide_photo", "provide_photo_index", "player_variables_sync" })
			assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(id(payload)), payload);

		// Only the root literal is matched; its argument node is not checked here.
		assertTrue(game.commands.getRoots().stream().anyMatch(n -> n instanceof com.mojang.brigadier.builder.LiteralArgumentBuilder<?> l && l.getLiteral().equals("manualupload")));
	}
}
