/*
 * Client screen for the copier menu, drawn as an opaque grey rectangle under the slots.
 */
package net.mcreator.camoperata.client.gui;

import net.mcreator.camoperata.world.inventory.CopierGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CopierGUIScreen extends AbstractContainerScreen<CopierGUIMenu> {
	public CopierGUIScreen(CopierGUIMenu container, Inventory inventory, Component text) {
		// Keeps the base 176 x 166 size, which fits the copier menu's inventory rows at y 84 and
		// hotbar at y 142.
		super(container, inventory, text);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
	}
}
