/*
 * Handles a manual upload command on the server side. A player holding paper gets a picture item
 * named after the given file. The command runs only when both UploadManualTimer and
 * NextPhotoUUIDTimer are zero. It then takes one paper, starts a 10-tick ID cooldown, stores the
 * file name and an upload ID in the player variables, and gives a picture tagged with author, ID
 * and a picture flag. PerPlayerLogicOperationProcedure later turns UploadManualTimer 1 into a
 * one-tick UploadManual flag and replaces the UUID when the cooldown ends. Every variable write is
 * synced to the client straight after it is made.
 */
package net.mcreator.camoperata.procedures;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.camoperata.init.CamoperataModItems;
import net.mcreator.camoperata.network.CamoperataModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class ManualUploadCommandProcedure {
	public static void execute(LevelAccessor world, CommandContext<CommandSourceStack> arguments, Entity entity) {
		if (entity == null)
			return;
		// Filled in only once every check passes; it serves as the template for the stack that is
		// handed out.
		ItemStack ItemstackVar = ItemStack.EMPTY;
		// All work happens on the server; the client learns of changes through the sync calls.
		if (!world.isClientSide()) {
			{
				Entity _ent = entity;
				if (_ent instanceof Player _playerHasItem && _playerHasItem.getInventory().contains(new ItemStack(Items.PAPER))) {
					// If UploadManualTimer is nonzero while NextPhotoUUIDTimer is zero, neither
					// branch matches and the command ends without a message.
					if (((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).UploadManualTimer) == 0
							&& ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer) == 0) {
						{
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// The tick handler counts this down: 10 becomes 9, and so on down to 1
							// on the ninth tick. On the tenth tick it makes a new UUID and sets
							// the timer to 0.
							_vars.NextPhotoUUIDTimer = 10;
							_vars.syncPlayerVariables(entity);
						}
						if (entity instanceof Player _player) {
							ItemStack _stktoremove = new ItemStack(Items.PAPER);
							// Removes exactly one paper, and the crafting grid slots are searched
							// as well.
							_player.getInventory().clearOrCountMatchingItems(p -> _stktoremove.getItem() == p.getItem(), 1, _player.inventoryMenu.getCraftSlots());
						}
						{
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// The next player tick sees this 1, raises UploadManual for that tick
							// and clears this timer.
							_vars.UploadManualTimer = 1;
							_vars.syncPlayerVariables(entity);
						}
						{
							// string value
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							_vars.UploadManualName = (StringArgumentType.getString(arguments, "FileName"));
							_vars.syncPlayerVariables(entity);
						}
						{
							// string value
							CamoperataModVariables.PlayerVariables _vars = entity.getData(CamoperataModVariables.PLAYER_VARIABLES);
							// The upload ID has the form "<display name>.upload.<uuid>" with outer
							// whitespace stripped, e.g. "Alex.upload.<uuid>". It uses the UUID
							// made when the previous cooldown ended, not the one this call
							// schedules.
							_vars.UploadString = (entity.getDisplayName().getString() + "." + "upload" + "." + (entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDString)
									.strip();
							_vars.syncPlayerVariables(entity);
						}
						ItemstackVar = new ItemStack(CamoperataModItems.PICTURE.get()).copy();
						// CustomData.update merges each key into the stack's existing custom data,
						// so the three calls build up one tag.
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putString("Author", entity.getDisplayName().getString()));
						// Every ".png" is removed from the file name for the display name, so
						// "sunset.png" shows as "sunset". The second style call turns off italics.
						ItemstackVar.set(DataComponents.CUSTOM_NAME, (Component.literal((StringArgumentType.getString(arguments, "FileName")).replace(".png", ""))
								.withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-1)))
								.withStyle(Component.literal((StringArgumentType.getString(arguments, "FileName")).replace(".png", ""))
										.withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-1))).getStyle().withItalic(false))));
						// Reads back the UploadString written a few lines above.
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putString("PicID", (entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).UploadString));
						CustomData.update(DataComponents.CUSTOM_DATA, ItemstackVar, tag -> tag.putBoolean("IsPicture", true));
						if (entity instanceof Player _player) {
							// Gives one copy; if the inventory has no room, giveItemToPlayer drops
							// it near the player.
							ItemStack _setstack = ItemstackVar.copy();
							_setstack.setCount(1);
							ItemHandlerHelper.giveItemToPlayer(_player, _setstack);
						}
					} else if ((entity.getData(CamoperataModVariables.PLAYER_VARIABLES)).NextPhotoUUIDTimer > 0) {
						// Only the ID cooldown gives feedback; the false argument sends the text
						// to chat rather than the action bar.
						if (entity instanceof Player _player && !_player.level().isClientSide())
							_player.displayClientMessage(Component.literal("You are on upload cooldown!").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-65536))), false);
					}
				} else {
					if (entity instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("You need paper to do this!").withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-65536))), (false));
				}
			}
		}
	}
}
