// Stand-in for net.minecraft.client.renderer.texture.DynamicTexture: uploading the image is the GPU's part.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	public DynamicTexture(NativeImage pixels) {
	}

	public void upload() {
	}
}
