// Stand-in for net.minecraft.client.Minecraft: the client's player, screen, options, textures and main render target.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;
	public Screen screen;
	public final Options options = new Options();
	public final Font font = new Font();
	private final TextureManager textureManager = new TextureManager();
	/**
	 * Fixed at 64 by 36 here; the game's main target follows the window size.
	 */
	private final RenderTarget mainRenderTarget = new RenderTarget(64, 36);
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	private final EntityModelSet entityModels = new EntityModelSet();

	public static Minecraft getInstance() { return INSTANCE; }

	public TextureManager getTextureManager() { return textureManager; }
	public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
	public EntityModelSet getEntityModels() { return entityModels; }
}
