package net.mcreator.camoperata.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PhotoUploadAcceptedProcedure {
	/**
	 * Shows the message to the uploading player in chat. The player may be null.
	 */
	public static void execute(Entity entity, String message) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.level().isClientSide())
			_player.displayClientMessage(Component.literal(message), false);
	}
}
