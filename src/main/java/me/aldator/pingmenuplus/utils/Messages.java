package me.aldator.pingmenuplus.utils;

import me.aldator.pingmenuplus.Main;

import org.bukkit.entity.Player;

public class Messages {
	
	/**
	 * Sends the text stored under the key in messages.yml, with & colour codes turned into §.
	 */
	public static void sendConfiguredMessage(Player hrac, String key) {
		hrac.sendMessage(Main.getInstance().getConfigManager().getMessagesConfig().getString(key).replaceAll("&", "§"));
	}

}
