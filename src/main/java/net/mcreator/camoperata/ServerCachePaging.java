/*
 * Pages the server cache GUI: Next and Back turn the page only when the player's open container is
 * a ServerCacheGUIMenu; otherwise, including a null player, they do nothing.
 */
package net.mcreator.camoperata;

import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.world.entity.player.Player;

public class ServerCachePaging {

    public static void Next(Player player) {
        if (player != null && player.containerMenu instanceof ServerCacheGUIMenu slotMenu) {
            slotMenu.nextPage();
        }
    }

    public static void Back(Player player) {
        if (player != null && player.containerMenu instanceof ServerCacheGUIMenu slotMenu) {
            slotMenu.prevPage();
        }
    }
}
