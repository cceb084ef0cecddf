/*
 * Album item whose use opens AlbumGUIMenu; openAlbumMenu is shared with ServerCacheAlbumItem. On
 * the server, one extra-data writer both fills a local buffer for the server's menu and is sent to
 * the client for its menu, so both read the same position and hand byte.
 */
package net.mcreator.camoperata.item;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.mcreator.camoperata.world.inventory.AlbumGUIMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.IContainerFactory;

public class PhotoAlbumItem extends Item {
	public PhotoAlbumItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// The base result is returned unchanged; opening the menu does not affect it.
		openAlbumMenu(entity, hand, Component.literal("Photo Album"), AlbumGUIMenu::new);
		return ar;
	}

	/**
	 * Opens a menu bound to the album in that hand. The extra data is the player's position, then the hand
	 * byte (0 main hand, 1 off hand), which is how the album menus read it.
	 */
	static void openAlbumMenu(Player entity, InteractionHand hand, Component title, IContainerFactory<?> menu) {
		// Does nothing on the client; the client's menu is built from the data the server sends.
		if (entity instanceof ServerPlayer serverPlayer) {
			Consumer<FriendlyByteBuf> extraData = buf -> {
				// This is the player's own block position, which the album menus keep as x, y and
				// z.
				buf.writeBlockPos(entity.blockPosition());
				buf.writeByte(hand == InteractionHand.MAIN_HAND ? 0 : 1);
			};
			serverPlayer.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return title;
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// IContainerFactory.create takes a RegistryFriendlyByteBuf, so the local
					// buffer is given the player's registry access.
					RegistryFriendlyByteBuf packetBuffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), serverPlayer.registryAccess());
					extraData.accept(packetBuffer);
					return menu.create(id, inventory, packetBuffer);
				}
			}, extraData::accept);
		}
	}
}
