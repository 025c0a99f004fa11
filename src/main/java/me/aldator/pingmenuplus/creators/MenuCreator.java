/*
 * Builds a titled chest inventory with 9 slots per row and fills it from a map of slot index to
 * item. The result can be opened for a player or read back.
 */
package me.aldator.pingmenuplus.creators;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MenuCreator {
	
	private Inventory inv;
	private String title;
	private HashMap<Integer, ItemStack> items;
	public MenuCreator(String title, int rows, HashMap<Integer, ItemStack> items) {
		this.title = title;
		this.items = items;
		// Size is 9 × rows, so 3 rows give 27 slots, indexed 0 to 26.
		this.inv = Bukkit.createInventory(null, 9 * rows, title);
		putItems();
	}
	
	private void putItems() {
		// Each key is used directly as a slot index, so it has to fall inside the 9 × rows slots.
		for(int sl : items.keySet()) {
			inv.setItem(sl, items.get(sl));
		}
	}
	
	public void open(Player hrac) {
		hrac.openInventory(inv);
	}
	
	public Inventory getInv() {
		return this.inv;
	}
	public String getTitle() {
		return this.title;
	}
	/**
	 * Returns the same map passed to the constructor, not a copy.
	 */
	public HashMap<Integer, ItemStack> getItems() {
		return this.items;
	}

}
