/*
 * Client-to-server payload carrying a page-button id. The screen calls handleButtonAction on its
 * own side and also sends this message; the server handler registered here calls the same method
 * with the sending player, so both menus turn the page in step. Ids other than 0 and 1 do nothing.
 */
package net.mcreator.camoperata.network;

import net.mcreator.camoperata.CamoperataMod;
import net.mcreator.camoperata.ServerCachePaging;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * A page button pressed in ServerCacheGUIScreen, sent so the server's menu turns the page too.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record ServerCacheGUIButtonMessage(int buttonID) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<ServerCacheGUIButtonMessage> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(CamoperataMod.MODID, "server_cache_gui_buttons"));
	/**
	 * The id is written as a variable-length int, one byte for 0 or 1.
	 */
	public static final StreamCodec<FriendlyByteBuf, ServerCacheGUIButtonMessage> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, ServerCacheGUIButtonMessage::buttonID,
			ServerCacheGUIButtonMessage::new
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	@SubscribeEvent
	public static void registerMessage(RegisterPayloadHandlersEvent event) {
		// On the server, context.player() is the player who pressed the button.
		event.registrar("1").playToServer(TYPE, STREAM_CODEC, (message, context) -> handleButtonAction(context.player(), message.buttonID()));
	}

	/**
	 * Button 0 is Back and 1 is Next, on the player's open ServerCacheGUIMenu.
	 */
	public static void handleButtonAction(Player entity, int buttonID) {
		// At most one of the two checks can match, so each message turns the page once at most.
		if (buttonID == 0)
			ServerCachePaging.Back(entity);
		if (buttonID == 1)
			ServerCachePaging.Next(entity);
	}
}
