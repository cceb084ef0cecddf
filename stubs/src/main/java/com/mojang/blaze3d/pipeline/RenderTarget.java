// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget: the frame is an image the caller can paint.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.NativeImage;

public class RenderTarget {
	public final int width, height;
	public final NativeImage image;

	public RenderTarget(int width, int height) {
		this.width = width;
		this.height = height;
		this.image = new NativeImage(NativeImage.Format.RGBA, width, height, false);
	}
}
