/*
 * Registers two creative-mode tabs for the mod and adds the camera to the vanilla tools and
 * utilities tab. The camoperata tab shows the camera and photo album. The server photo cache tab
 * shows the picture item and has a search bar. Items are fetched inside suppliers that run only
 * when tab contents are built, after item registration.
 */
package net.mcreator.camoperata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CamoperataModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "camoperata");
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CAMOPERATA = REGISTRY.register("camoperata",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.camoperata.camoperata")).icon(() -> new ItemStack(CamoperataModItems.CAMERA.get())).displayItems((parameters, tabData) -> {
				tabData.accept(CamoperataModItems.CAMERA.get());
				tabData.accept(CamoperataModItems.PHOTO_ALBUM.get());
			}).build());
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SERVER_PHOTO_CACHE = REGISTRY.register("server_photo_cache",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.camoperata.server_photo_cache")).icon(() -> new ItemStack(CamoperataModItems.CAMERA.get())).displayItems((parameters, tabData) -> {
				tabData.accept(CamoperataModItems.PICTURE.get());
			}).withTabsBefore(CAMOPERATA.getId()).withSearchBar().build());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The event fires once per tab, and the identity test works because vanilla tab keys are
		// shared constants, so only the tools tab receives the camera.
		if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			tabData.accept(CamoperataModItems.CAMERA.get());
		}
	}
}
