/*
 * Watches inventory clicks and, for inventories whose title belongs to a loaded menu, cancels
 * every click. A click on an item in an online slot rebuilds the menu, and if a server is shown in
 * that slot it closes the inventory and sends the player to that server a second later.
 */
package me.aldator.pingmenuplus.listeners;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.objects.Menu;
import me.aldator.pingmenuplus.utils.Bungee;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class MenuListener implements Listener {
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if(event.getWhoClicked() instanceof Player) {
			Player hrac = (Player) event.getWhoClicked();
			Inventory inv = event.getInventory();
			// Raw slots number the top inventory from 0, so they line up with the menu's slot
			// numbers, while clicks in the player's own inventory get higher values.
			int slot = event.getRawSlot();
			// Menus are recognised only by title, so any inventory with the same title is handled
			// as a menu.
			if(Main.getInstance().getMenusManager().isPingMenu(inv.getTitle())) {
				// Every click is cancelled, also on an empty slot, so nothing can be put into the menu.
				event.setCancelled(true);
				if(event.getCurrentItem() != null) {
					// Assumes getByTitle finds a menu for every title that isPingMenu accepts.
					Menu menu = Main.getInstance().getMenusManager().getByTitle(inv.getTitle());
					if(menu.getOnlineSlots().contains(slot)) {
						// Refreshed before the lookup so the slot is mapped to the server shown
						// right now.
						menu.buildFullMenu();
						if(menu.getShowedServers().get(slot) != null) {
							event.setCancelled(true);
							hrac.closeInventory();
							// The 20-tick (one second) delay lets the inventory close first; the
							// server name is read again when the task runs.
							new BukkitRunnable() {
								public void run() {
									Bungee.send(hrac, menu.getShowedServers().get(slot).getName());
								}
							}.runTaskLater(Main.getInstance(), 20);
						}
					} else if(menu.getOfflineSlots().contains(slot)) {
						event.setCancelled(true);
					} else {
						event.setCancelled(true);
					}
				}
			}
		}
	}
	

}
