/*
 * Declares the camoperata item register, lazily creating the camera, picture, photo album and
 * server cache album items plus the photo copier's block item. On the mod bus, it attaches an
 * item-handler capability to the two album items so their contents can be reached as an inventory.
 * Every entry here is a supplier, so nothing is constructed until the register fires.
 */
package net.mcreator.camoperata.init;

import net.mcreator.camoperata.item.CameraItem;
import net.mcreator.camoperata.item.PhotoAlbumItem;
import net.mcreator.camoperata.item.PictureItem;
import net.mcreator.camoperata.item.ServerCacheAlbumItem;
import net.mcreator.camoperata.item.inventory.PhotoAlbumInventoryCapability;
import net.mcreator.camoperata.item.inventory.ServerCacheAlbumInventoryCapability;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CamoperataModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("camoperata");
	public static final DeferredItem<Item> CAMERA = REGISTRY.register("camera", CameraItem::new);
	public static final DeferredItem<Item> PICTURE = REGISTRY.register("picture", PictureItem::new);
	public static final DeferredItem<Item> PHOTO_ALBUM = REGISTRY.register("photo_album", PhotoAlbumItem::new);
	/**
	 * Depends on CamoperataModBlocks.PHOTO_COPIER, whose holder already exists as a field even
	 * though the block itself is created later.
	 */
	public static final DeferredItem<Item> PHOTO_COPIER = block(CamoperataModBlocks.PHOTO_COPIER);
	public static final DeferredItem<Item> SERVER_CACHE_ALBUM = REGISTRY.register("server_cache_album", ServerCacheAlbumItem::new);

	/**
	 * Reuses the block's registry path as the item name, so this registers photo_copier;
	 * block.get() stays inside the supplier because the block is not yet built when the field
	 * initialiser runs.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}

	/**
	 * Runs after registration, so PHOTO_ALBUM.get() and SERVER_CACHE_ALBUM.get() resolve; every
	 * lookup constructs a new capability object around the stack being queried.
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		event.registerItem(Capabilities.ItemHandler.ITEM, (itemstack, ctx) -> new PhotoAlbumInventoryCapability(itemstack), PHOTO_ALBUM.get());
		event.registerItem(Capabilities.ItemHandler.ITEM, (itemstack, ctx) -> new ServerCacheAlbumInventoryCapability(itemstack), SERVER_CACHE_ALBUM.get());
	}
}
