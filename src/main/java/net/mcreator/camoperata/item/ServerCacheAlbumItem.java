/*
 * Server cache album item, one per stack. Its use opens ServerCacheGUIMenu under the title "Server
 * Photo Cache", through the shared openAlbumMenu, so the menu is bound to the album in the hand
 * used.
 */
package net.mcreator.camoperata.item;

import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerCacheAlbumItem extends Item {
	public ServerCacheAlbumItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		PhotoAlbumItem.openAlbumMenu(entity, hand, Component.literal("Server Photo Cache"), ServerCacheGUIMenu::new);
		return ar;
	}
}
