// Stand-in for Bukkit's Server (an interface there): the running server's command map, plugins,
// plugin channels and the ticks that scheduled tasks wait for.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public class Server {
	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		return commandMap.dispatch(sender, commandLine);
	}

	public void runTaskLater(Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	/** One server tick: runs every task whose delay is over. */
	public void tick() {
		tick++;
		for(Runnable task : new ArrayList<>(tasks.keySet())) {
			if(tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
