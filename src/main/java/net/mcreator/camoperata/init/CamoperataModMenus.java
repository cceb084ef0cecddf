/*
 * Declares the menu types for the album, copier and server cache GUIs under the camoperata
 * namespace. IMenuTypeExtension.create builds types whose constructors also receive an extra data
 * buffer sent from the server, so each menu class must offer that form of constructor.
 */
package net.mcreator.camoperata.init;

import net.mcreator.camoperata.world.inventory.AlbumGUIMenu;
import net.mcreator.camoperata.world.inventory.CopierGUIMenu;
import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CamoperataModMenus {
	/**
	 * These registry names identify the menus that CamoperataModScreens pairs with screens on the
	 * client.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "camoperata");
	public static final DeferredHolder<MenuType<?>, MenuType<AlbumGUIMenu>> ALBUM_GUI = REGISTRY.register("album_gui", () -> IMenuTypeExtension.create(AlbumGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<CopierGUIMenu>> COPIER_GUI = REGISTRY.register("copier_gui", () -> IMenuTypeExtension.create(CopierGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<ServerCacheGUIMenu>> SERVER_CACHE_GUI = REGISTRY.register("server_cache_gui", () -> IMenuTypeExtension.create(ServerCacheGUIMenu::new));
}
