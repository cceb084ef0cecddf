// Stand-in for net.neoforged.neoforge.network.PacketDistributor: in single-player, a payload reaches the other side at once.
package net.neoforged.neoforge.network;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.Game;

public final class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		deliver(PayloadRegistrar.TO_SERVER, Game.current().serverPlayer, payload, payloads);
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// Whichever server player is given, the payload goes to the one local client player here;
		// NeoForge sends it over that player's own connection.
		if (player.connection != null) deliver(PayloadRegistrar.TO_CLIENT, Minecraft.getInstance().player, payload, payloads);
	}

	private static void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> direction, Player receiver, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		direction.get(payload.type().id()).deliver(payload, receiver);
		for (CustomPacketPayload p : payloads) direction.get(p.type().id()).deliver(p, receiver);
	}
}
