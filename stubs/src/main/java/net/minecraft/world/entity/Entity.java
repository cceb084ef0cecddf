// Stand-in for net.minecraft.world.entity.Entity, with NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class Entity {
	private final Level level;
	private final UUID uuid;
	private final String name;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

	public Entity(Level level, UUID uuid, String name) {
		this.level = level;
		this.uuid = uuid;
		this.name = name;
	}

	public Level level() { return level; }
	public UUID getUUID() { return uuid; }
	/**
	 * Every entity stands at the same fixed point here, unlike Minecraft's tracked position.
	 */
	public double getX() { return 0.5; }
	public double getY() { return 64; }
	public double getZ() { return 0.5; }
	public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
	public boolean isAlive() { return true; }
	public Component getDisplayName() { return Component.literal(name); }
	public RegistryAccess registryAccess() { return level.registryAccess(); }

	@SuppressWarnings("unchecked")
	public <T> T getData(Supplier<AttachmentType<T>> type) {
		AttachmentType<T> attachment = type.get();
		return (T) attachments.computeIfAbsent(attachment, k -> attachment.createDefault());
	}

	/**
	 * Always null here; NeoForge looks up providers registered for the capability.
	 */
	public <T> T getCapability(EntityCapability<T, Void> capability) { return null; }
}
