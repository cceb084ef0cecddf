/*
 * Per-player state kept as a NeoForge data attachment, with the payload that copies it to the
 * client. The server changes a player's PlayerVariables and calls syncPlayerVariables, which
 * serializes all eight fields into one compound tag. The client handler reads that tag into its
 * own player's attachment, overwriting every field. The attachment type has to be registered on
 * the mod bus before getData is called for it.
 */
package net.mcreator.camoperata.network;

import java.util.function.Supplier;

import net.mcreator.camoperata.CamoperataMod;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CamoperataModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, CamoperataMod.MODID);
	/**
	 * Saved with the player and copied on death, so NextPhotoUUIDString never starts empty again and a new photo
	 * cannot take an old one's file name.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).copyOnDeath().build());

	@SubscribeEvent
	public static void register(RegisterPayloadHandlersEvent event) {
		// The registrar version "1" must match on both ends; context.player() is the receiving
		// client's player, whose attachment takes the server's values.
		event.registrar("1").playToClient(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC,
				(message, context) -> context.player().getData(PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data()));
	}

	/**
	 * Field names double as NBT keys, so renaming one without its keys would lose saved values.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		public double ToTakePictureTimer = 0;
		public boolean ToTakePictureSynced = false;
		public double UploadManualTimer = 0;
		public boolean UploadManual = false;
		public String UploadManualName = "";
		public String UploadString = "";
		public double NextPhotoUUIDTimer = 0;
		public String NextPhotoUUIDString = "";

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			// The keys written here must match those read in deserializeNBT one for one.
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("ToTakePictureTimer", ToTakePictureTimer);
			nbt.putBoolean("ToTakePictureSynced", ToTakePictureSynced);
			nbt.putDouble("UploadManualTimer", UploadManualTimer);
			nbt.putBoolean("UploadManual", UploadManual);
			nbt.putString("UploadManualName", UploadManualName);
			nbt.putString("UploadString", UploadString);
			nbt.putDouble("NextPhotoUUIDTimer", NextPhotoUUIDTimer);
			nbt.putString("NextPhotoUUIDString", NextPhotoUUIDString);
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// A missing key reads back as 0, false or an empty string, so a tag without some
			// fields loads them as defaults.
			ToTakePictureTimer = nbt.getDouble("ToTakePictureTimer");
			ToTakePictureSynced = nbt.getBoolean("ToTakePictureSynced");
			UploadManualTimer = nbt.getDouble("UploadManualTimer");
			UploadManual = nbt.getBoolean("UploadManual");
			UploadManualName = nbt.getString("UploadManualName");
			UploadString = nbt.getString("UploadString");
			NextPhotoUUIDTimer = nbt.getDouble("NextPhotoUUIDTimer");
			NextPhotoUUIDString = nbt.getString("NextPhotoUUIDString");
		}

		/**
		 * Sends the server's values to that player's client. Does nothing for other entities or on the client.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(serializeNBT(serverPlayer.registryAccess())));
		}
	}

	public record PlayerVariablesSyncMessage(CompoundTag data) implements CustomPacketPayload {
		/**
		 * This id, in the mod's namespace, must be the same on client and server for the payload
		 * to match.
		 */
		public static final CustomPacketPayload.Type<PlayerVariablesSyncMessage> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(CamoperataMod.MODID, "player_variables_sync"));
		/**
		 * The compound tag is the payload's only field.
		 */
		public static final StreamCodec<FriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.COMPOUND_TAG, PlayerVariablesSyncMessage::data,
				PlayerVariablesSyncMessage::new
		);

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}
}
