/*
 * Plugin entry point: on enable it stores a static instance, builds the config and menu managers,
 * registers the configured command into the server's command map, opens the outgoing BungeeCord
 * channel and registers the menu click listener. The order matters, because the command object
 * reads the config through the static instance while it is being built. Both managers can be
 * rebuilt later with reloadManagers.
 */
package me.aldator.pingmenuplus;

import java.lang.reflect.Field;

import me.aldator.pingmenuplus.commands.Cmd;
import me.aldator.pingmenuplus.listeners.MenuListener;
import me.aldator.pingmenuplus.managers.ConfigManager;
import me.aldator.pingmenuplus.managers.MenusManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set at the start of onEnable and null before it, so any static access before enabling gets
	 * null.
	 */
	private static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	private ConfigManager cmanager;
	private MenusManager mmanager;
	
	public void onEnable() {
		getLogger().info(" ");
		getLogger().info("- Loading instance");
		// Must come before loadManagers and loadCommands, because Cmd's field initializer reaches
		// the config through getInstance().
		instance = this;
		getLogger().info("- Loading managers");
		loadManagers();
		getLogger().info("- Loading commands");
		loadCommands();
		getLogger().info("- Loading tunnels");
		registerChannels();
		getLogger().info("- Loading listeners");
		registerListeners();
		getLogger().info(" ");
		getLogger().info("Enabled " + getDescription().getName() + " version " + getDescription().getVersion());
		getLogger().info(" ");
	}

	public void onDisable() {
		
	}
	
	/**
	 * Replaces both managers with fresh ones; the command registered during enable is not
	 * registered again, so it keeps the name it had then.
	 */
	public void reloadManagers() {
		loadManagers();
	}
	
	private void loadManagers() {
		this.cmanager = new ConfigManager(this);
		this.mmanager = new MenusManager(this);
	}
	private void loadCommands() {
		try {
			// The server's command map is not exposed, so it is read via reflection
			Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
			bukkitCommandMap.setAccessible(true);
			CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
			// The customCommand value is both the fallback prefix and the command name; any
			// failure, including a missing field, is printed and leaves the plugin enabled without
			// the command.
			commandMap.register(getConfigManager().getConfig().getString("customCommand"), new Cmd(getConfigManager().getConfig().getString("customCommand")));
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
	private void registerChannels() {
		// Bukkit requires an outgoing channel to be registered before the plugin sends messages on
		// it.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}
	private void registerListeners() {
		getServer().getPluginManager().registerEvents(new MenuListener(), this);
	}
	public ConfigManager getConfigManager() {
		return this.cmanager;
	}
	public MenusManager getMenusManager() {
		return this.mmanager;
	}

}
