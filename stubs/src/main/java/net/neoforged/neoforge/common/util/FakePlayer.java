// Stand-in for net.neoforged.neoforge.common.util.FakePlayer: a server player with no client.
package net.neoforged.neoforge.common.util;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
	public FakePlayer(ServerLevel level, UUID uuid, String name) { super(level.getServer(), level, uuid, name); }
}
