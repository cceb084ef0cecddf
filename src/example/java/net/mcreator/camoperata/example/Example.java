/*
 * Drives the mod end to end through a Game object. It gives the player a camera and four paper,
 * paints a two-colour frame, uses the camera and runs twelve ticks and frames. It then writes a 32
 * x 24 PNG into screenshots/camera, uploads it with /manualupload, and opens the server cache
 * album from hotbar slot 8. Finally it prints the photo files from both folders with their sizes,
 * the chat, each picture in the main inventory, the paper count, and the browser's title with its
 * first three slots.
 */
package net.mcreator.camoperata.example;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.Game;

/**
 * Plays the game's part through the stand-in: takes a photo, uploads a PNG with /manualupload, opens the server
 * photo browser, and prints what the mod did.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// The first argument names the run folder, "run" otherwise. It is made absolute because
		// the listed files come back absolute, and relativize at the end needs both paths of the
		// same kind.
		Path dir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
		Path world = dir.resolve("saves/world");
		Game game = new Game(dir, world);
		game.give(new ItemStack(CamoperataModItems.CAMERA.get()));
		// The paper count printed at the end is read from inventory slot 1, so the printout
		// expects the paper to land there after the camera.
		game.give(new ItemStack(Items.PAPER, 4));

		// A frame to photograph: a blue sky over green grass.
		game.paint(0xFFE0A040);
		// paint fills the whole frame; the loop below repaints rows from height / 2 to the bottom,
		// so for an odd height the lower band is one row taller.
		var frame = game.minecraft.getMainRenderTarget().image;
		for (int y = frame.getHeight() / 2; y < frame.getHeight(); y++)
			for (int x = 0; x < frame.getWidth(); x++)
				frame.setPixelRGBA(x, y, 0xFF30A040);

		// The camera use is followed by twelve rounds of a server tick and then a client frame, so
		// work it schedules across ticks and frames can finish before the files are listed.
		game.useItem(InteractionHand.MAIN_HAND);
		for (int i = 0; i < 12; i++) {
			game.tick();
			game.frame();
		}

		// A PNG of the player's own, uploaded by name.
		NativeImage holiday = new NativeImage(NativeImage.Format.RGBA, 32, 24, false);
		for (int y = 0; y < 24; y++)
			for (int x = 0; x < 32; x++)
				holiday.setPixelRGBA(x, y, 0xFF000000 | (x * 8) << 8 | y * 10);
		// The file name must match the name given to /manualupload on the next line.
		holiday.writeToFile(dir.resolve("screenshots/camera/holiday.png").toFile());
		game.command("/manualupload holiday", true);
		for (int i = 0; i < 12; i++)
			game.tick();

		// The album is put in slot 8 and that slot selected, so the main-hand use below opens it.
		game.serverPlayer.getInventory().setItem(8, new ItemStack(CamoperataModItems.SERVER_CACHE_ALBUM.get()));
		game.serverPlayer.getInventory().selected = 8;
		game.useItem(InteractionHand.MAIN_HAND);
		// One frame draws the opened screen before its title and drawn output are printed.
		game.frame();

		System.out.println("== Files");
		// Closing the concatenated stream closes both directory listings; sorting by path groups
		// each folder's files together.
		try (Stream<Path> files = Stream.concat(Files.list(dir.resolve("screenshots/camera")), Files.list(world.resolve("camera_photos")))) {
			files.sorted().forEach(f -> System.out.println(dir.relativize(f) + " (" + f.toFile().length() + " bytes)"));
		}
		System.out.println("== Chat");
		game.serverPlayer.chat.forEach(line -> System.out.println(line.getString()));
		System.out.println("== Pictures in the inventory");
		// Slots 0 to 35 are the hotbar and main inventory; armour and off hand are not checked.
		for (int i = 0; i < 36; i++) {
			ItemStack stack = game.serverPlayer.getInventory().getItem(i);
			if (stack.getItem() == CamoperataModItems.PICTURE.get()) {
				Component name = stack.get(DataComponents.CUSTOM_NAME);
				// A picture with no custom name prints as "Picture", followed by its custom data
				// component, or null when it has none.
				System.out.println((name == null ? "Picture" : name.getString()) + " " + stack.get(DataComponents.CUSTOM_DATA));
			}
		}
		System.out.println("Paper left: " + game.serverPlayer.getInventory().getItem(1).getCount());
		System.out.println("== Server photo browser");
		System.out.println(game.minecraft.screen.getTitle().getString() + ": " + game.gui.drawn);
		// Only the first three slots of the open menu are printed.
		for (int i = 0; i < 3; i++)
			System.out.println("slot " + i + ": " + game.serverPlayer.containerMenu.getSlot(i).getItem());
	}
}
