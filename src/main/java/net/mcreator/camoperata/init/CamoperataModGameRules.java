/*
 * Registers five game rules for photo handling during common setup: four integer limits and one
 * boolean duplicate switch, all in the MISC category. Their keys are kept in static fields so
 * other code can read the current values from a level's GameRules.
 */
package net.mcreator.camoperata.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CamoperataModGameRules {
	/**
	 * These keys are null until common setup has run, so any read of a rule must happen after that
	 * point.
	 */
	public static GameRules.Key<GameRules.IntegerValue> MAX_PHOTO_UPLOAD_SIZE;
	public static GameRules.Key<GameRules.IntegerValue> MAX_PHOTO_SCALE_WIDTH;
	public static GameRules.Key<GameRules.IntegerValue> MAX_PHOTO_SCALE_HEIGHT;
	public static GameRules.Key<GameRules.IntegerValue> MAX_PHOTO_UPLOAD_DENY_MULTIPLIER;
	public static GameRules.Key<GameRules.BooleanValue> ALLOW_PHOTO_DUPLICATES;

	@SubscribeEvent
	public static void registerGameRules(FMLCommonSetupEvent event) {
		// The string names are what players type in /gamerule; the created value supplies the
		// default each new world starts with.
		MAX_PHOTO_UPLOAD_SIZE = GameRules.register("maxPhotoUploadSize", GameRules.Category.MISC, GameRules.IntegerValue.create(4096));
		MAX_PHOTO_SCALE_WIDTH = GameRules.register("maxPhotoScaleWidth", GameRules.Category.MISC, GameRules.IntegerValue.create(4000));
		MAX_PHOTO_SCALE_HEIGHT = GameRules.register("maxPhotoScaleHeight", GameRules.Category.MISC, GameRules.IntegerValue.create(4000));
		MAX_PHOTO_UPLOAD_DENY_MULTIPLIER = GameRules.register("maxPhotoUploadDenyMultiplier", GameRules.Category.MISC, GameRules.IntegerValue.create(4));
		ALLOW_PHOTO_DUPLICATES = GameRules.register("allowPhotoDuplicates", GameRules.Category.MISC, GameRules.BooleanValue.create(false));
	}
}
