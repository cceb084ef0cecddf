/*
 * Mod entry point. NeoForge constructs it with the mod event bus, and it attaches the deferred
 * registers for blocks, items, creative tabs, menus and the player attachment type to that bus, so
 * their entries are created during registration.
 */
package net.mcreator.camoperata;

import net.mcreator.camoperata.init.CamoperataModBlocks;
import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.init.CamoperataModMenus;
import net.mcreator.camoperata.init.CamoperataModTabs;
import net.mcreator.camoperata.network.CamoperataModVariables;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("camoperata")
public class CamoperataMod {
	public static final Logger LOGGER = LogManager.getLogger(CamoperataMod.class);
	public static final String MODID = "camoperata";

	public CamoperataMod(IEventBus modEventBus) {
		CamoperataModBlocks.REGISTRY.register(modEventBus);
		CamoperataModItems.REGISTRY.register(modEventBus);
		CamoperataModTabs.REGISTRY.register(modEventBus);
		CamoperataModMenus.REGISTRY.register(modEventBus);
		CamoperataModVariables.ATTACHMENT_TYPES.register(modEventBus);
	}
}
