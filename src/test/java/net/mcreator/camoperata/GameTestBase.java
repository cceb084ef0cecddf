/*
 * Shared setup for the tests. Before each test a new Game is built on a JUnit temporary folder,
 * with the world in its world subfolder, and ticked once. The helpers resolve files under
 * screenshots/camera and world/camera_photos in that folder, read player variables and item custom
 * data, build picture items and PNG bytes, and fetch the last chat line.
 */
package net.mcreator.camoperata;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.nio.file.Path;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.network.CamoperataModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** A fresh world and logged-in player for each test; the mod itself loads once. */
abstract class GameTestBase {
	@TempDir
	Path dir;
	Game game;

	@BeforeEach
	void openWorld() throws Exception {
		game = new Game(dir, dir.resolve("world"));
		game.tick(); // the world runs before the player acts, as on joining
	}

	File cameraFile(String name) { return dir.resolve("screenshots/camera").resolve(name).toFile(); }

	File worldPhoto(String name) { return dir.resolve("world/camera_photos").resolve(name).toFile(); }

	static CamoperataModVariables.PlayerVariables vars(Player player) { return player.getData(CamoperataModVariables.PLAYER_VARIABLES); }

	/**
	 * An item with no custom data yields an empty tag, so getString returns "" rather than
	 * failing.
	 */
	static CompoundTag data(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }

	static ItemStack picture(String picId) {
		ItemStack stack = new ItemStack(CamoperataModItems.PICTURE.get());
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			// Every picture built here has author Dev, whatever the id.
			tag.putString("Author", "Dev");
			tag.putString("PicID", picId);
			tag.putBoolean("IsPicture", true);
		});
		return stack;
	}

	/** A PNG whose pixels depend on the seed, so two seeds give two different images. */
	static byte[] png(int width, int height, int seed) throws Exception {
		NativeImage img = new NativeImage(NativeImage.Format.RGBA, width, height, false);
		java.util.Random random = new java.util.Random(seed);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				img.setPixelRGBA(x, y, 0xFF000000 | random.nextInt(0x1000000));
		return img.asByteArray();
	}

	static NativeImage read(File file) throws Exception {
		try (var in = new java.io.FileInputStream(file)) {
			return NativeImage.read(in);
		}
	}

	/**
	 * Index size minus one throws when no chat line has arrived yet.
	 */
	String lastChat() { return game.serverPlayer.chat.get(game.serverPlayer.chat.size() - 1).getString(); }
}
