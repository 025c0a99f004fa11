/*
 * Carries the player and the inventory about to be shown, for listeners to read. cancelled starts
 * false and changes only through setCancelled; the code that fires the event reads it afterwards
 * to decide whether to open. Both getHandlers and getHandlerList return the one static handlers
 * list, which Bukkit's event system requires of every event class.
 */
package me.aldator.pingmenuplus.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Called before a ping menu opens for a player. A listener that cancels it keeps the menu closed.
 */
public class PingMenuOpenEvent extends Event implements Cancellable {
	
	private static final HandlerList handlers = new HandlerList();
	
	private Player player;
	private Inventory inv;
	private boolean cancelled;
	
	public PingMenuOpenEvent(Player player, Inventory inv) {
		this.player = player;
		this.inv = inv;
	}
	
	public Player getPlayer() {
		return this.player;
	}
	
	public Inventory getInventory() {
		return this.inv;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}

}
