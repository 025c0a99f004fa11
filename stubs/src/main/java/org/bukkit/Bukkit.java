// Stand-in for Bukkit's Bukkit: static access to the running stand-in Server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
