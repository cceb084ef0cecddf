/*
 * A plain block that opens the photo copier menu when used with an empty hand. On the server the
 * position goes out twice: in a fresh buffer that builds the server's CopierGUIMenu, and through
 * the extra-data writer whose bytes build the client's menu.
 */
package net.mcreator.camoperata.block;

import io.netty.buffer.Unpooled;

import net.mcreator.camoperata.world.inventory.CopierGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class PhotoCopierBlock extends Block {
	public PhotoCopierBlock() {
		super(BlockBehaviour.Properties.of());
	}

	/**
	 * Opens the copier at this position. There is no block entity, so the menu is not bound to one.
	 */
	@Override
	public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		// The base result is ignored; the method reports SUCCESS on both sides.
		super.useWithoutItem(blockstate, world, pos, entity, hit);
		// Only the server opens menus; on the client the use just returns SUCCESS.
		if (entity instanceof ServerPlayer player) {
			player.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Photo Copier");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// The server menu reads the same single position that the client receives, so
					// both constructors take the same path.
					return new CopierGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
				}
			}, buf -> buf.writeBlockPos(pos));
		}
		return InteractionResult.SUCCESS;
	}
}
