// Stand-in for net.minecraft.client.renderer.texture.TextureManager: textures sit in a map.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

	public void register(ResourceLocation path, AbstractTexture texture) { byPath.put(path, texture); }

	/**
	 * Gives null when absent; vanilla loads and registers the texture from resources.
	 */
	public AbstractTexture getTexture(ResourceLocation path) { return byPath.get(path); }

	public void release(ResourceLocation path) {
		AbstractTexture old = byPath.remove(path);
		if (old != null) old.close();
	}
}
