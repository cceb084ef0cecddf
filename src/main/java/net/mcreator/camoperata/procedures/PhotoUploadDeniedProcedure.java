package net.mcreator.camoperata.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PhotoUploadDeniedProcedure {
	/**
	 * Shows the reason to the uploading player in red chat. The player may be null.
	 */
	public static void execute(Entity entity, String message) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.level().isClientSide())
			_player.displayClientMessage(Component.literal(message).withStyle(Style.EMPTY.withColor(TextColor.fromRgb(-65536))), false);
	}
}
