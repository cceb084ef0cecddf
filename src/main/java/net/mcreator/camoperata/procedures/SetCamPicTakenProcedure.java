/*
 * Takes a camera photo when the camera item is not on cooldown, the player carries paper, and both
 * ToTakePictureTimer and NextPhotoUUIDTimer are zero. It starts a 100-tick camera cooldown and a
 * 10-tick ID cooldown, takes one paper, and plays a click at the given position. It also arms
 * ToTakePictureTimer, builds a "<name>.pic.<uuid>" ID and gives a picture item tagged with author,
 * picture flag and that ID. The per-tick procedure turns the armed timer into a one-tick
 * ToTakePictureSynced flag and swaps in a new UUID after ten ticks. No message is sent when paper
 * is missing.
 */
package net.mcreator.camoperata.procedures;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.network.CamoperataModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class SetCamPicTakenProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		ItemStack ItemstackVar = ItemStack.EMPTY;
		// Only players can be on cooldown; a non-player passes here but fails the paper check
		// below.
		if (!((entity instanceof Player _plrCldCheck0) && _plrCldCheck0.getCooldowns().isOnCooldown(CamoperataModItems.CAMERA.get()))) {
			{
				Entity _ent = entity;
				if (_ent instanceof Player _playerHasItem && _playerHasItem.getInventory().contains(new ItemStack(Items.PAPER))) {
					// While either timer is nonzero no photo is taken. Only a pending ID cooldown
					// gives a message.
					if (((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).ToTakePictureTimer) == 0
							&& ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer) == 0) {
						{
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// Ten ticks until the tick handler makes a new UUID and clears this
							// timer.
							_vars.NextPhotoUUIDTimer = 10;
							_vars.syncPlayerVariables(entity);
						}
						if (entity instanceof Player _player)
							_player.getCooldowns().addCooldown((CamoperataModItems.CAMERA.get()), 100);
						if (entity instanceof Player _player) {
							ItemStack _stktoremove = new ItemStack(Items.PAPER);
							_player.getInventory().clearOrCountMatchingItems(p -> _stktoremove.getItem() == p.getItem(), 1, _player.inventoryMenu.getCraftSlots());
						}
						// A null player argument plays the sound to every nearby player, including
						// the one taking the photo.
						if (world instanceof Level _level)
							_level.playSound(null, BlockPos.containing(x, y, z),
									BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("ui.button.click")), SoundSource.PLAYERS, 1, 1);
						{
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// Read on the next player tick, which raises ToTakePictureSynced for
							// that tick only.
							_vars.ToTakePictureTimer = 1;
							_vars.syncPlayerVariables(entity);
						}
						{
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// For example "Alex.pic.<uuid>". It uses the UUID left by the previous
							// cooldown, since the new one arrives ten ticks later.
							_vars.UploadString = (entity.getDisplayName().getString() + "." + "pic" + "." + (entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDString)
									.strip();
							_vars.syncPlayerVariables(entity);
						}
						ItemstackVar = new ItemStack(CamoperataModItems.PICTURE.get()).copy();
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putString("Author", entity.getDisplayName().getString()));
						// Same keys as the upload command's picture, but no custom name is set.
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putBoolean("IsPicture", true));
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putString("PicID", (entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).UploadString));
						if (entity instanceof Player _player) {
							// One copy goes into the inventory, or is dropped when there is no
							// room.
							ItemStack _setstack = ItemstackVar.copy();
							_setstack.setCount(1);
							ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
						}
					} else if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer > 0) {
						// Feedback for the ID cooldown only; false sends it to chat.
						if (entity instanceof Player _player && !_player.level().isClientSide())
							_player.displayClientMessage(Component.literal("You are on upload cooldown!").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-65536))), false);
					}
				}
			}
		}
	}
}
