// Stand-in for Bukkit's JavaPlugin: a plugin's description, data folder, jar resources, config.yml
// and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds what init passes in and reads config.yml from the data folder, using the jar's copy as
 * defaults.
 */
public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the PluginManager that loads the plugin, before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		// Unlike Bukkit's plugin logger, this plain named logger adds no plugin-name prefix to
		// messages.
		return Logger.getLogger(description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream defaults = getResource("config.yml");
			if(defaults != null) {
				config.addDefaults(new Yaml().load(defaults));
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) {
			return;
		}
		InputStream in = getResource("config.yml");
		if(in == null) {
			throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
		}
		try {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch(IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
