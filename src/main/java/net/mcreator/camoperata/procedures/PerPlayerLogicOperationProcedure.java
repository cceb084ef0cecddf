/*
 * Runs after each player tick on the server and turns one-shot timers set by the camera and upload
 * procedures into flags that stay raised for exactly one tick. When ToTakePictureTimer equals 1,
 * it is cleared and ToTakePictureSynced becomes true. On every other tick that flag is set to
 * false, and UploadManualTimer/UploadManual follow the same pattern. NextPhotoUUIDTimer is counted
 * down. At 1 it stores a fresh UUID from GenerateUUIDProcedure and drops to 0, which lets the next
 * photo or upload start. Each write is synced to the client.
 */
package net.mcreator.camoperata.procedures;

import javax.annotation.Nullable;

import net.mcreator.camoperata.network.CamoperataModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class PerPlayerLogicOperationProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event, event.getEntity().level(), event.getEntity());
	}

	/**
	 * Lets other code run the same logic without an event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (!world.isClientSide()) {
			// Only the value 1 counts. Any other value keeps the flag false and leaves the timer
			// as it is.
			if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).ToTakePictureTimer == 1) {
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.ToTakePictureTimer = 0;
					_vars.syncPlayerVariables(entity);
				}
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.ToTakePictureSynced = true;
					_vars.syncPlayerVariables(entity);
				}
			} else {
				{
					// boolean value
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					// Resetting on every other tick is what limits a true flag to a single tick.
					_vars.ToTakePictureSynced = false;
					_vars.syncPlayerVariables(entity);
				}
			}
			if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).UploadManualTimer == 1) {
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.UploadManualTimer = 0;
					_vars.syncPlayerVariables(entity);
				}
				{
					// boolean value
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.UploadManual = true;
					_vars.syncPlayerVariables(entity);
				}
			} else {
				{
					// boolean value
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.UploadManual = false;
					_vars.syncPlayerVariables(entity);
				}
			}
			// At 1, the new UUID is stored before the timer reaches 0, so a photo allowed on a
			// later tick already sees the new ID.
			if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer == 1) {
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.NextPhotoUUIDString = GenerateUUIDProcedure.execute();
					_vars.syncPlayerVariables(entity);
				}
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					_vars.NextPhotoUUIDTimer = 0;
					_vars.syncPlayerVariables(entity);
				}
			} else if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer > 1) {
				{
					CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
					// Decrements by one per tick; values of 0 or below stay unchanged.
					_vars.NextPhotoUUIDTimer = (entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer - 1;
					_vars.syncPlayerVariables(entity);
				}
			}
		}
	}
}
