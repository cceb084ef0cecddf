// Stand-in for net.minecraft.server.MinecraftServer: the integrated server of one world folder.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	private final Path worldRoot;

	public MinecraftServer(Path worldRoot) { this.worldRoot = worldRoot; }

	public Path getWorldPath(LevelResource resource) { return worldRoot.resolve(resource.getId()).normalize(); }
}
