/*
 * Runs the camera item on a Game and checks what one use changes: paper count, the click sound,
 * the cooldown, the picture's data, the saved screenshot, the world copy, the chat line and the
 * client photo index. The helpers give the camera first and the paper second, so the tests read
 * paper from slot 1 and the new picture from slot 2. The capture test uses the camera, then ticks
 * once and renders one frame, and that is enough to capture, store and upload the photo. The last
 * test renders a held picture twice, with a pause between the frames.
 */
package net.mcreator.camoperata;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class CameraTest extends GameTestBase {
	/**
	 * Paper 0 skips the second give, so slot 1 stays empty and the tests can assert on it.
	 */
	void holdCameraWithPaper(int paper) {
		game.give(new ItemStack(CamoperataModItems.CAMERA.get()));
		if (paper > 0) game.give(new ItemStack(Items.PAPER, paper));
	}

	ItemStack inventory(int slot) { return game.serverPlayer.getInventory().getItem(slot); }

	@Test
	void usingTheCameraSpendsPaperClicksStartsTheCooldownAndGivesAPicture() {
		holdCameraWithPaper(5);
		// Fixing the next UUID makes the id predictable: author Dev, then ".pic.", then this
		// string, gives "Dev.pic.u1".
		vars(game.serverPlayer).NextPhotoUUIDString = "u1";
		game.useItem(InteractionHand.MAIN_HAND);
		assertEquals(4, inventory(1).getCount());
		assertEquals(List.of("minecraft:ui.button.click at BlockPos[getX=0, getY=64, getZ=0]"), game.level.sounds);
		assertTrue(game.serverPlayer.getCooldowns().isOnCooldown(CamoperataModItems.CAMERA.get()));
		CompoundTag tag = data(inventory(2));
		assertEquals("Dev", tag.getString("Author"));
		assertEquals("Dev.pic.u1", tag.getString("PicID"));
		assertTrue(tag.getBoolean("IsPicture"));

		// A second use straight away falls inside the cooldown, so the paper stays at 4 and slot 3
		// gets no second picture.
		game.useItem(InteractionHand.MAIN_HAND);
		assertEquals(4, inventory(1).getCount());
		assertTrue(inventory(3).isEmpty());
	}

	@Test
	void withoutPaperTheCameraDoesNothing() {
		holdCameraWithPaper(0);
		game.useItem(InteractionHand.MAIN_HAND);
		assertTrue(inventory(1).isEmpty());
		assertTrue(game.level.sounds.isEmpty());
		// With no paper the capture timer is never set, so no capture is pending.
		assertEquals(0, vars(game.serverPlayer).ToTakePictureTimer);
	}

	@Test
	void theCameraRightAfterAManualUploadShowsTheCooldownLine() throws Exception {
		holdCameraWithPaper(5);
		// The manual upload spends one sheet and starts the upload cooldown, so the camera is
		// refused and the count ends at 4, not 3.
		game.command("/manualupload nothing", true);
		game.useItem(InteractionHand.MAIN_HAND);
		assertEquals("You are on upload cooldown!", lastChat());
		assertEquals(0xFF0000, game.serverPlayer.chat.get(0).getStyle().getColor().getValue());
		assertEquals(4, inventory(1).getCount());
	}

	@Test
	void theNextFrameIsCapturedWithoutTheHandSavedRegisteredUploadedAndStored() throws Exception {
		holdCameraWithPaper(1);
		vars(game.serverPlayer).NextPhotoUUIDString = "u2";
		// The whole frame is one colour, so any pixel of the saved PNG can be compared with it.
		game.paint(0xFF0000FF);
		game.useItem(InteractionHand.MAIN_HAND);
		game.tick();
		game.frame();
		assertFalse(game.handDrawn);
		assertEquals(0xFF0000FF, read(cameraFile("Dev.pic.u2.png")).getPixelRGBA(5, 5));
		// The texture id is the picture id in lower case with dots turned into underscores:
		// "Dev.pic.u2" becomes camera/dev_pic_u2.
		assertNotNull(game.minecraft.getTextureManager().getTexture(ResourceLocation.parse("camoperata:camera/dev_pic_u2")));
		assertArrayEquals(FileUtils.readFileToByteArray(cameraFile("Dev.pic.u2.png")), FileUtils.readFileToByteArray(worldPhoto("Dev.pic.u2.png")));
		assertEquals("Photo uploaded successfully!", lastChat());
		// The success line has no colour, unlike the red cooldown refusal.
		assertNull(game.serverPlayer.chat.get(0).getStyle().getColor());
		assertEquals(List.of("Dev.pic.u2.png"), CamoperataNet.getClientPhotoIndexSnapshot());

		// A second tick and frame bring the hand back and add no chat line, so the capture and
		// upload ran once.
		game.tick();
		game.frame();
		assertTrue(game.handDrawn);
		assertEquals(1, game.serverPlayer.chat.size());
	}

	@Test
	void aHeldPictureDrawsTheSlabAndFetchesItsPhotoFromTheServer() throws Exception {
		// At first only the world folder holds the photo, so the client has to fetch it from the
		// server.
		FileUtils.writeByteArrayToFile(worldPhoto("Other.pic.r1.png"), png(8, 6, 1));
		game.give(picture("Other.pic.r1"));
		Map<RenderType, List<float[]>> first = game.frame();
		RenderType slab = RenderType.entityCutoutNoCull(ResourceLocation.parse("camoperata:white"));
		RenderType photo = RenderType.entityCutoutNoCull(ResourceLocation.parse("camoperata:camera/other_pic_r1"));
		// 24 vertices are six four-vertex faces, one box for the white slab.
		assertEquals(24, first.get(slab).size());
		// The fetched file is already on disk after this frame, but the photo quad is not drawn
		// yet.
		assertNull(first.get(photo));
		assertTrue(cameraFile("Other.pic.r1.png").isFile());

		// Gives the load that runs apart from the render thread time to finish before the next
		// frame.
		Thread.sleep(250);
		List<float[]> quad = game.frame().get(photo);
		assertEquals(4, quad.size());
		// The 8 by 6 photo's quad runs from x 0.265625 to 0.734375, a width of 0.46875 centred on
		// 0.5.
		assertEquals(0.265625f, quad.get(0)[0], 1e-6);
		assertEquals(0.734375f, quad.get(1)[0], 1e-6);
	}
}
