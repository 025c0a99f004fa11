// Stand-in for Bukkit's BukkitRunnable: a task that the server runs after a number of ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().runTaskLater(this, delay);
	}
}
