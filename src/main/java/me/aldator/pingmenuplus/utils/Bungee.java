package me.aldator.pingmenuplus.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import me.aldator.pingmenuplus.Main;

import org.bukkit.entity.Player;

public class Bungee {
	
	/**
	 * Asks the BungeeCord proxy to move the player: subchannel "Connect", then the server name.
	 */
	public static void send(Player hrac, String server) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		hrac.sendPluginMessage(Main.getInstance(), "BungeeCord", b.toByteArray());
	}

}
