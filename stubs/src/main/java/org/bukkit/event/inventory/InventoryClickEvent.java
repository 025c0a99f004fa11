// Stand-in for Bukkit's InventoryClickEvent: a player's click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Player who;
	private final Inventory inventory;
	private final Inventory clicked;
	private final int slot;
	private final int rawSlot;
	private boolean cancelled;

	/** inventory is the one open on top; slot is counted in the clicked one, rawSlot in the view. */
	public InventoryClickEvent(Player who, Inventory inventory, Inventory clicked, int slot, int rawSlot) {
		this.who = who;
		this.inventory = inventory;
		this.clicked = clicked;
		this.slot = slot;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return clicked.getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}
}
