package net.mcreator.camoperata.client.gui;

import net.mcreator.camoperata.CamoperataNet;
import net.mcreator.camoperata.network.ServerCacheGUIButtonMessage;
import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerCacheGUIScreen extends AbstractContainerScreen<ServerCacheGUIMenu> {
	public ServerCacheGUIScreen(ServerCacheGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// The standard 176 x 166 frame, moved by the menu's slot offsets and grown by four grid rows (74 px). The
		// strip left of the grid holds the page buttons.
		this.imageWidth = Math.max(ServerCacheGUIMenu.GRID_OFF_X, ServerCacheGUIMenu.INV_OFF_X) + 176;
		this.imageHeight = ServerCacheGUIMenu.INV_OFF_Y + 74 + 166;
	}

	@Override
	public void init() {
		super.init();
		CamoperataNet.requestPhotoIndex();
		this.addRenderableWidget(Button.builder(Component.literal("Back"), e -> pressPageButton(0)).bounds(this.leftPos + 2, this.topPos + 8, 36, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal("Next"), e -> pressPageButton(1)).bounds(this.leftPos + 2, this.topPos + 32, 36, 20).build());
	}

	/**
	 * Turns the page of the client's menu and, through the payload, of the server's.
	 */
	private void pressPageButton(int buttonID) {
		ServerCacheGUIButtonMessage.handleButtonAction(this.menu.entity, buttonID);
		PacketDistributor.sendToServer(new ServerCacheGUIButtonMessage(buttonID));
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.drawString(this.font, "Page " + (this.menu.getPage() + 1) + "/" + this.menu.getTotalPages(), 2, 60, 0x404040, false);
	}
}
