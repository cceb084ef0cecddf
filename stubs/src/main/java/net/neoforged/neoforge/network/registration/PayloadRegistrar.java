// Stand-in for net.neoforged.neoforge.network.registration.PayloadRegistrar: keeps each direction's codec and handler by payload id.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();
	public static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();

	/**
	 * The version is ignored here, while NeoForge uses it to check that both sides agree.
	 */
	public PayloadRegistrar(String version) {
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(TO_SERVER, type, new Registration<>(codec, handler));
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(TO_CLIENT, type, new Registration<>(codec, handler));
	}

	private PayloadRegistrar add(Map<ResourceLocation, Registration<?>> direction, CustomPacketPayload.Type<?> type, Registration<?> registration) {
		if (direction.putIfAbsent(type.id(), registration) != null) throw new IllegalStateException("Duplicate payload " + type.id());
		return this;
	}

	public record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		/** Encodes the payload, decodes the bytes and hands the copy to the receiving side's handler. */
		@SuppressWarnings("unchecked")
		public void deliver(CustomPacketPayload payload, Player receiver) {
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
			codec.encode(buf, (T) payload);
			// The context offers only the player, while NeoForge's context also offers work
			// scheduling and replies.
			handler.handle(codec.decode(buf), () -> receiver);
		}
	}
}
