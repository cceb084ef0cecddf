// Stand-in for com.mojang.blaze3d.platform.NativeImage: pixels in a BufferedImage, PNG read and written through javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	public enum Format { RGBA }

	private final BufferedImage image;

	/**
	 * Format and useCalloc are ignored here; the real class uses them to allocate native memory.
	 */
	public NativeImage(Format format, int width, int height, boolean useCalloc) {
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public static NativeImage read(InputStream in) throws IOException {
		byte[] bytes = in.readAllBytes();
		if (bytes.length < 8 || bytes[0] != (byte) 0x89 || bytes[1] != 'P' || bytes[2] != 'N' || bytes[3] != 'G')
			throw new IOException("Bad PNG Signature");
		BufferedImage read = ImageIO.read(new ByteArrayInputStream(bytes));
		if (read == null)
			throw new IOException("Could not load image");
		NativeImage img = new NativeImage(Format.RGBA, read.getWidth(), read.getHeight(), false);
		img.image.getGraphics().drawImage(read, 0, 0, null);
		return img;
	}

	public int getWidth() { return image.getWidth(); }
	public int getHeight() { return image.getHeight(); }

	// The real class keeps pixels as ABGR; so does this one at its surface.
	public int getPixelRGBA(int x, int y) { return swapRedBlue(image.getRGB(x, y)); }
	public void setPixelRGBA(int x, int y, int abgr) { image.setRGB(x, y, swapRedBlue(abgr)); }

	private static int swapRedBlue(int c) {
		return (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16);
	}

	public void resizeSubRectTo(int x, int y, int width, int height, NativeImage dst) {
		var g = dst.image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image.getSubimage(x, y, width, height), 0, 0, dst.getWidth(), dst.getHeight(), null);
		g.dispose();
	}

	public byte[] asByteArray() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public void writeToFile(File file) throws IOException {
		ImageIO.write(image, "png", file);
	}

	/**
	 * Frees nothing here, while the real close releases the native pixel memory.
	 */
	@Override
	public void close() {
	}
}
