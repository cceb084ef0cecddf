// Stand-in for net.minecraft.client.renderer.texture.DynamicTexture: holds its image; upload is the GPU's part.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	private final NativeImage pixels;

	public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }

	public NativeImage getPixels() { return pixels; }

	public void upload() {
	}
}
