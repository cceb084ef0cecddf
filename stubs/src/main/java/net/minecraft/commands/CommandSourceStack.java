// Stand-in for net.minecraft.commands.CommandSourceStack, with NeoForge's getUnsidedLevel.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final ServerLevel level;
	private final Entity entity;

	/**
	 * The position is dropped here; vanilla keeps it for getPosition.
	 */
	public CommandSourceStack(ServerLevel level, Vec3 position, Entity entity) {
		this.level = level;
		this.entity = entity;
	}

	public Level getUnsidedLevel() { return level; }
	public Entity getEntity() { return entity; }
}
