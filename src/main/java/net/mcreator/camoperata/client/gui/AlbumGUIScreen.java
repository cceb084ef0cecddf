/*
 * Client screen for the album menu: an opaque grey rectangle the size of the grown frame, over
 * which the base screen draws the menu's slots.
 */
package net.mcreator.camoperata.client.gui;

import net.mcreator.camoperata.world.inventory.AlbumGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class AlbumGUIScreen extends AbstractContainerScreen<AlbumGUIMenu> {
	public AlbumGUIScreen(AlbumGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// The standard 176 x 166 frame with four more grid rows (74 px).
		this.imageWidth = 176;
		// The 74 extra pixels match AlbumGUIMenu, which moves the player inventory down by 74.
		this.imageHeight = 240;
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
	}
}
