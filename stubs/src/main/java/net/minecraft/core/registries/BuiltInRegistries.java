// Stand-in for net.minecraft.core.registries.BuiltInRegistries, with the one vanilla sound the mod plays.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
	public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
	/** In the order the game fires their registration events. */
	public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ITEM, SOUND_EVENT, NeoForgeRegistries.ATTACHMENT_TYPES, MENU, CREATIVE_MODE_TAB);

	static {
		// Vanilla fills these registries with all built-in content; here only this sound is
		// registered.
		ResourceLocation click = ResourceLocation.withDefaultNamespace("ui.button.click");
		Registry.register(SOUND_EVENT, click, new SoundEvent(click));
	}
}
