/*
 * Tests the server's handling of photo uploads: each case sends PNG bytes with
 * CamoperataNet.sendUploadChunked, then checks the world camera_photos folder and the chat
 * replies. An upload is refused with the DENIED prefix and a reason for bytes that are not a PNG,
 * for a 3 by 3 image, for a duplicate unless the rule allows it, and for an image 4 or more times
 * over the scale limit. An image over the limit by less is downscaled and stored. The last test
 * checks that the client's photo index follows the world folder.
 */
package net.mcreator.camoperata;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.mcreator.camoperata.init.CamoperataModGameRules;
import net.minecraft.world.level.GameRules;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class UploadTest extends GameTestBase {
	/**
	 * Every refusal line starts with this; the tests add the expected reason.
	 */
	static final String DENIED = "Error Uploading Photo, Only you can see it! Reason: ";

	/**
	 * Sets an integer game rule through the server, so the next upload checks against the new
	 * value.
	 */
	void setRule(GameRules.Key<GameRules.IntegerValue> key, int value) { game.level.getGameRules().getRule(key).set(value, game.server); }

	@Test
	void chunksAreReassembledIntoTheStoredFile() throws Exception {
		byte[] big = png(200, 200, 3);
		// The check only means something if the bytes run past two 60 KiB pieces.
		assertTrue(big.length > 2 * 60 * 1024);
		CamoperataNet.sendUploadChunked("big one", 200, 200, big);
		// The given name's space becomes an underscore and ".png" is added: "big one" is stored as
		// big_one.png.
		assertArrayEquals(big, FileUtils.readFileToByteArray(worldPhoto("big_one.png")));
		assertEquals("Photo uploaded successfully!", lastChat());
	}

	@Test
	void noPngAndTinyImagesAreDenied() throws Exception {
		CamoperataNet.sendUploadChunked("junk.png", 4, 4, "not a png".getBytes(StandardCharsets.UTF_8));
		assertEquals(DENIED + "Invalid PNG", lastChat());
		// A 3 by 3 image is refused for its dimensions.
		CamoperataNet.sendUploadChunked("tiny.png", 3, 3, png(3, 3, 4));
		assertEquals(DENIED + "Photo Dimensions", lastChat());
		// Refused uploads do not even create the folder.
		assertFalse(dir.resolve("world/camera_photos").toFile().exists());
	}

	@Test
	void duplicatesAreDeniedUnlessTheRuleAllowsThem() throws Exception {
		byte[] image = png(16, 16, 5);
		CamoperataNet.sendUploadChunked("first.png", 16, 16, image);
		CamoperataNet.sendUploadChunked("second.png", 16, 16, image);
		assertEquals(DENIED + "Duplicate Photo", lastChat());
		// Duplicates are matched by content: the same bytes under another name are refused.
		assertFalse(worldPhoto("second.png").exists());
		game.level.getGameRules().getRule(CamoperataModGameRules.ALLOW_PHOTO_DUPLICATES).set(true, game.server);
		CamoperataNet.sendUploadChunked("second.png", 16, 16, image);
		assertTrue(worldPhoto("second.png").exists());
	}

	@Test
	void oversizedImagesAreDeniedAtTheMultiplierAndDownscaledBelowIt() throws Exception {
		setRule(CamoperataModGameRules.MAX_PHOTO_SCALE_WIDTH, 300);
		byte[] huge = png(1200, 10, 6);
		// At width limit 300, a 1200-wide image is 4 times over, which meets the multiplier of 4,
		// so it is refused outright.
		CamoperataNet.sendUploadChunked("huge.png", 1200, 10, huge);
		assertEquals(DENIED + "Exceeds limits by ≥4× (no auto-downscale)", lastChat());
		// 33 bytes are the 8-byte PNG signature plus the 25-byte IHDR chunk that holds the width
		// and height.
		CamoperataNet.sendUploadChunked("huge.png", 1200, 10, java.util.Arrays.copyOf(huge, 33)); // its header alone, refused before any decode
		assertEquals(DENIED + "Exceeds limits by ≥4× (no auto-downscale)", lastChat());
		assertFalse(worldPhoto("huge.png").exists());

		// 500 wide is about 1.67 times the 300 limit, under 4, so it is downscaled; it is stored
		// at 244 by 49.
		CamoperataNet.sendUploadChunked("wide.png", 500, 100, png(500, 100, 7));
		// chat.get(2) is the third line: the downscale notice after the two refusals above.
		assertEquals(DENIED + "Exceeds limits; attempting automatic downscale...", game.serverPlayer.chat.get(2).getString());
		assertEquals("Photo uploaded successfully (auto-downscaled).", lastChat());
		var stored = read(worldPhoto("wide.png"));
		assertEquals(List.of(244, 49), List.of(stored.getWidth(), stored.getHeight()));
		// Only wide.png is indexed; the refused huge.png never reached the folder.
		assertEquals(List.of("wide.png"), CamoperataNet.getClientPhotoIndexSnapshot());

		// With multiplier 0 a 300-wide image, 150 times over a width of 2, is not refused
		// outright; the downscale runs and still exceeds the width.
		setRule(CamoperataModGameRules.MAX_PHOTO_UPLOAD_DENY_MULTIPLIER, 0);
		setRule(CamoperataModGameRules.MAX_PHOTO_SCALE_WIDTH, 2);
		CamoperataNet.sendUploadChunked("narrow.png", 300, 8, png(300, 8, 8));
		assertEquals(DENIED + "Still exceeds Width", lastChat());
	}

	@Test
	void theClientsPhotoIndexFollowsTheWorldFolder() throws Exception {
		FileUtils.writeByteArrayToFile(worldPhoto("B.pic.1.png"), png(4, 4, 9));
		FileUtils.writeByteArrayToFile(worldPhoto("a.pic.2.png"), png(4, 4, 10));
		// A new Game on the same folders gives the client the index on joining, sorted without
		// regard to case: "a" before "B".
		game = new standin.Game(dir, dir.resolve("world"));
		assertEquals(List.of("a.pic.2.png", "B.pic.1.png"), CamoperataNet.getClientPhotoIndexSnapshot());
		FileUtils.writeByteArrayToFile(worldPhoto("c.pic.3.png"), png(4, 4, 11));
		// A file added later appears in the index only after the client asks again.
		CamoperataNet.requestPhotoIndex();
		assertEquals(List.of("a.pic.2.png", "B.pic.1.png", "c.pic.3.png"), CamoperataNet.getClientPhotoIndexSnapshot());
	}
}
