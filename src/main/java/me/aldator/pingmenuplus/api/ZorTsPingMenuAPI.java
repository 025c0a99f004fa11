/*
 * Static entry points for other code: listing loaded menu names and opening a menu by name.
 * Opening rebuilds the menu's contents, fires a cancellable PingMenuOpenEvent, and opens the
 * inventory five ticks later unless a listener cancelled it.
 */
package me.aldator.pingmenuplus.api;

import java.util.ArrayList;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.events.PingMenuOpenEvent;
import me.aldator.pingmenuplus.objects.Menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class ZorTsPingMenuAPI {
	/**
	 * Builds a new list of names on every call, so changes to it never reach the manager.
	 */
	public static ArrayList<String> getLoadedMenus() {
		ArrayList<String> result = new ArrayList<String>();
		for(Menu m : Main.getInstance().getMenusManager().getMenusList()) {
			result.add(m.getName());
		}
		return result;
	}
	public static void openMenu(Player player, String menuName) {
		// An unknown name returns silently; callers that want feedback must check first.
		if(ZorTsPingMenuAPI.getLoadedMenus().contains(menuName)) {
			Menu menu = Main.getInstance().getMenusManager().getByName(menuName);
			if(menu != null) {
				menu.buildFullMenu();
				Inventory inv = menu.getInv();
				PingMenuOpenEvent event = new PingMenuOpenEvent(player, inv);
				Bukkit.getServer().getPluginManager().callEvent(event);
				if(!event.isCancelled()) {
					// Delayed by 5 ticks, a quarter second at 20 ticks per second.
					new BukkitRunnable() {
						public void run() {
							player.openInventory(inv);
						}
					}.runTaskLater(Main.getInstance(), 5);
				}
			}
		}
	}
}
