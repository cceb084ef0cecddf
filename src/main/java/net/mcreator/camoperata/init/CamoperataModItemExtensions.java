package net.mcreator.camoperata.init;

import net.mcreator.camoperata.PhotoItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Client-only. The picture's model has the builtin/entity parent, so the game draws it through this renderer.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CamoperataModItemExtensions {
	@SubscribeEvent
	public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
		event.registerItem(new IClientItemExtensions() {
			private PhotoItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// Made on first use, when the client's render dispatcher exists.
				if (renderer == null)
					renderer = new PhotoItemRenderer();
				return renderer;
			}
		}, CamoperataModItems.PICTURE.get());
	}
}
