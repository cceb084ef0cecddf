// Stand-in for net.minecraft.client.Screenshot: copies the render target's image.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

public class Screenshot {
	public static NativeImage takeScreenshot(RenderTarget target) {
		// The game reads these pixels back from the GPU instead.
		NativeImage copy = new NativeImage(NativeImage.Format.RGBA, target.width, target.height, false);
		for (int y = 0; y < target.height; y++)
			for (int x = 0; x < target.width; x++)
				copy.setPixelRGBA(x, y, target.image.getPixelRGBA(x, y));
		return copy;
	}
}
