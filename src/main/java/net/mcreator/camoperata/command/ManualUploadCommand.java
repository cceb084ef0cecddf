/*
 * Registers a /manualupload command taking one argument, FileName, which accepts a single word or
 * a quoted string. Each run passes the level, the full command context and an entity to
 * ManualUploadCommandProcedure. The game fires the command-registration event that calls this
 * handler.
 */
package net.mcreator.camoperata.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.camoperata.procedures.ManualUploadCommandProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class ManualUploadCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("manualupload").then(Commands.argument("FileName", StringArgumentType.string()).executes(arguments -> {
			Level world = arguments.getSource().getUnsidedLevel();
			Entity entity = arguments.getSource().getEntity();
			// Console and command-block sources have no entity, so on a server level a fake player
			// is substituted; on any other level the entity can still be null.
			if (entity == null && world instanceof ServerLevel _servLevel)
				entity = FakePlayerFactory.getMinecraft(_servLevel);
			ManualUploadCommandProcedure.execute(world, arguments, entity);
			// The command reports 0 whatever the procedure did.
			return 0;
		})));
	}
}
