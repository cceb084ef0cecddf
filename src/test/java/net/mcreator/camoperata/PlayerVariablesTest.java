/*
 * Checks the per-player variables the server keeps and syncs to the client, and the /manualupload
 * command. The first test sets timers on the server and reads the client's copy after each tick.
 * The others run the command, then inspect the paper count, the picture's name and data, the
 * refusal lines and the world photo folder.
 */
package net.mcreator.camoperata;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.core.component.DataComponents;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class PlayerVariablesTest extends GameTestBase {
	@Test
	void timersOfOneGiveOneTickPulsesOnTheClientAndTheUuidRefreshesOnTheTenthTick() {
		// A timer of 1 turns its flag on for one tick: on after the first tick, off after the
		// second.
		vars(game.serverPlayer).ToTakePictureTimer = 1;
		vars(game.serverPlayer).UploadManualTimer = 1;
		// This timer drops by one each tick: it is 1 after tick 9, and on the tenth tick it
		// reaches 0 and a new 36-character UUID replaces "old".
		vars(game.serverPlayer).NextPhotoUUIDTimer = 10;
		vars(game.serverPlayer).NextPhotoUUIDString = "old";
		game.tick();
		assertTrue(vars(game.player).ToTakePictureSynced);
		assertTrue(vars(game.player).UploadManual);
		game.tick();
		assertFalse(vars(game.player).ToTakePictureSynced);
		assertFalse(vars(game.player).UploadManual);
		for (int tick = 3; tick <= 9; tick++) game.tick();
		assertEquals("old", vars(game.player).NextPhotoUUIDString);
		assertEquals(1, vars(game.player).NextPhotoUUIDTimer);
		game.tick();
		assertEquals(0, vars(game.player).NextPhotoUUIDTimer);
		assertEquals(36, vars(game.player).NextPhotoUUIDString.length());
		// The client's string equals the server's, so the new UUID was synced.
		assertEquals(vars(game.serverPlayer).NextPhotoUUIDString, vars(game.player).NextPhotoUUIDString);
	}

	@Test
	void manualUploadSpendsPaperGivesANamedPictureAndUploadsTheFileNextTick() throws Exception {
		FileUtils.writeByteArrayToFile(cameraFile("my sunset.png"), png(10, 8, 2));
		game.give(new ItemStack(Items.PAPER, 2));
		vars(game.serverPlayer).NextPhotoUUIDString = "u3";
		// Quotes let the name contain a space. Paper drops from 2 to 1 at once and the picture in
		// slot 1 is named after the file without ".png".
		game.command("/manualupload \"my sunset.png\"", true);
		assertEquals(1, game.serverPlayer.getInventory().getItem(0).getCount());
		ItemStack picture = game.serverPlayer.getInventory().getItem(1);
		assertEquals("my sunset", picture.get(DataComponents.CUSTOM_NAME).getString());
		// Not italic, unlike the default look of a custom item name.
		assertFalse(picture.get(DataComponents.CUSTOM_NAME).getStyle().isItalic());
		// Manual uploads put "upload" in the id where camera pictures have "pic".
		assertEquals("Dev.upload.u3", data(picture).getString("PicID"));
		// The file is copied into the world only on the next tick.
		assertFalse(worldPhoto("Dev.upload.u3.png").exists());
		game.tick();
		assertArrayEquals(FileUtils.readFileToByteArray(cameraFile("my sunset.png")), FileUtils.readFileToByteArray(worldPhoto("Dev.upload.u3.png")));
	}

	@Test
	void manualUploadRefusals() throws Exception {
		// With no paper the command is refused before anything else.
		game.command("/manualupload a", true);
		assertEquals("You need paper to do this!", lastChat());

		game.give(new ItemStack(Items.PAPER, 3));
		// A file that does not exist still costs a sheet (3 to 2) and starts the cooldown, so the
		// next command is refused and costs nothing.
		game.command("/manualupload missing", true);
		game.command("/manualupload again", true);
		assertEquals("You are on upload cooldown!", lastChat());
		assertEquals(2, game.serverPlayer.getInventory().getItem(0).getCount());
		for (int tick = 0; tick < 10; tick++) game.tick();
		assertFalse(worldPhoto("Dev.upload..png").exists());

		// After the ten ticks an empty quoted name is accepted and spends another sheet, yet no
		// camera_photos folder is made.
		game.command("/manualupload \"\"", true);
		game.tick();
		assertEquals(1, game.serverPlayer.getInventory().getItem(0).getCount());
		assertFalse(dir.resolve("world/camera_photos").toFile().exists());
	}
}
