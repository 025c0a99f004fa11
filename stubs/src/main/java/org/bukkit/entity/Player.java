// Stand-in for Bukkit's Player (an interface there): prints and keeps what the player is sent and
// shown, and clicks the inventory open for them as the client would.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private Inventory open;
	private final Inventory inventory = new Inventory(36, "container.inventory");
	/** Every chat line and plugin message this player received, in order. */
	public final List<String> received = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	private void print(String line) {
		System.out.println("[" + name + "] " + line);
	}

	public void sendMessage(String message) {
		received.add(message);
		print(message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addAttachment(Plugin plugin, String name, boolean value) {
		if(value) {
			permissions.add(name);
		} else {
			permissions.remove(name);
		}
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	/** The player's own inventory: hotbar 0 to 8, then the rows 9 to 35. */
	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		print("opened inventory: " + inventory.getTitle());
		for(int i = 0; i < inventory.getSize(); i++) {
			if(inventory.getItem(i) != null) {
				print("  slot " + i + ": " + inventory.getItem(i));
			}
		}
	}

	public void closeInventory() {
		open = null;
		print("closed inventory");
	}

	/**
	 * Clicks a raw slot of the view: the open inventory's slots, then the player's own rows 9 to 35
	 * and the hotbar; true when a listener cancelled the click.
	 */
	public boolean click(int slot) {
		if(open == null) {
			print("has no inventory open");
			return false;
		}
		int own = slot - open.getSize();
		InventoryClickEvent event = own < 0 ? new InventoryClickEvent(this, open, open, slot, slot)
				: new InventoryClickEvent(this, open, inventory, own < 27 ? own + 9 : own - 27, slot);
		Bukkit.getServer().getPluginManager().callEvent(event);
		print("click on slot " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}

	/** Read as a BungeeCord proxy reads it: the channel, then the payload's strings. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if(!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Plugin channel " + channel + " is not registered as outgoing");
		}
		StringBuilder line = new StringBuilder(channel + ":");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			while(in.available() > 0) {
				line.append(" ").append(in.readUTF());
			}
		} catch(IOException e) {
			line.append(" (unreadable)");
		}
		received.add(line.toString());
		print(line.toString());
	}
}
