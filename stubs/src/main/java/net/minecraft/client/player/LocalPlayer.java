// Stand-in for net.minecraft.client.player.LocalPlayer (AbstractClientPlayer skipped).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	/**
	 * Vanilla's constructor takes the client, connection and stats instead.
	 */
	public LocalPlayer(Level clientLevel, UUID uuid, String name) { super(clientLevel, uuid, name); }
}
