// Stand-in for net.minecraft.world.entity.player.Player (LivingEntity skipped), with NeoForge's openMenu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
	private final Inventory inventory = new Inventory(this);
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	public final InventoryMenu inventoryMenu = new InventoryMenu();
	public AbstractContainerMenu containerMenu = inventoryMenu;
	/** What this player was shown in chat (the stand-in's record of it). */
	public final List<Component> chat = new ArrayList<>();

	protected Player(Level level, UUID uuid, String name) { super(level, uuid, name); }

	public Inventory getInventory() { return inventory; }
	public ItemCooldowns getCooldowns() { return cooldowns; }
	public ItemStack getMainHandItem() { return inventory.getSelected(); }
	public ItemStack getOffhandItem() { return inventory.getItem(Inventory.SLOT_OFFHAND); }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
	}

	public void displayClientMessage(Component message, boolean overlay) {
		chat.add(message);
		System.out.println("[chat to " + getDisplayName().getString() + "] " + message.getString());
	}

	/**
	 * Only appends to the level's list here; Minecraft spawns an item entity near the player.
	 */
	public void drop(ItemStack stack, boolean includeThrowerName) { level().droppedItems.add(stack); }

	public OptionalInt openMenu(MenuProvider menuProvider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		return OptionalInt.empty();
	}

	public void closeContainer() {
		containerMenu.removed(this);
		containerMenu = inventoryMenu;
	}
}
