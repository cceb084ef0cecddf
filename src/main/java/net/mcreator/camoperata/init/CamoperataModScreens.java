/*
 * On the physical client only, binds each menu type from CamoperataModMenus to the screen class
 * that draws it. When the server opens one of these menus, the client builds the matching screen
 * from the menu, the player inventory and the title.
 */
package net.mcreator.camoperata.init;

import net.mcreator.camoperata.client.gui.AlbumGUIScreen;
import net.mcreator.camoperata.client.gui.CopierGUIScreen;
import net.mcreator.camoperata.client.gui.ServerCacheGUIScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CamoperataModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(CamoperataModMenus.ALBUM_GUI.get(), AlbumGUIScreen::new);
		event.register(CamoperataModMenus.COPIER_GUI.get(), CopierGUIScreen::new);
		event.register(CamoperataModMenus.SERVER_CACHE_GUI.get(), ServerCacheGUIScreen::new);
	}
}
