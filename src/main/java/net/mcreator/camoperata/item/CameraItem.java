/*
 * The camera item, one per stack; each use runs SetCamPicTakenProcedure with the user and their
 * position, then returns the base item's result.
 */
package net.mcreator.camoperata.item;

import net.mcreator.camoperata.procedures.SetCamPicTakenProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CameraItem extends Item {
	public CameraItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// There is no side check here, so the procedure runs on the client and the server alike.
		SetCamPicTakenProcedure.execute(world, entity.getX(), entity.getY(), entity.getZ(), entity);
		return ar;
	}
}
