/*
 * Sets up the plugin's data files when constructed: it registers a default for customCommand,
 * creates or fills messages.yml, and copies a bundled defaultmenu.yml into a menus folder if that
 * file is absent. The file setup runs before the menus folder is recorded, and an IOException is
 * only printed, so messages can stay null if messages.yml cannot be created.
 */
package me.aldator.pingmenuplus.managers;

import java.io.File;
import java.io.IOException;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.utils.FileManagement;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
	private Main plugin;
	
	private File menus;
	
	private FileConfiguration config;
	
	private File mess;
	private FileConfiguration messages;
	
	
	public ConfigManager(Main plugin) {
		this.plugin = plugin;
		
		try {
			loadMenuDefault();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		loadFiles();
	}
	
	private void loadMenuDefault() throws IOException {
		this.config = plugin.getConfig();
		// addDefault only supplies an in-memory fallback value; saveDefaultConfig copies the
		// bundled config.yml only when no file exists and does not write this default to disk.
		if(!config.contains("customCommand")) {
			config.addDefault("customCommand", "pingsmenu");
		}
		plugin.saveDefaultConfig();
		
		
		this.mess = new File(plugin.getDataFolder().getAbsolutePath()+"/messages.yml");
		if(!mess.exists()) {
			mess.createNewFile();
		}
		this.messages = YamlConfiguration.loadConfiguration(mess);
		// Both message keys are written only when noPermission is missing, so a file that has
		// noPermission but lacks menuNotExist is left as it is.
		if(!messages.contains("noPermission")) {
			messages.set("noPermission", "&cYou dont have permissions to do this!");
			messages.set("menuNotExist", "&cThis menu does not exist!");
		}
		messages.save(mess);
		
		
		File menusFolder = new File(plugin.getDataFolder().getAbsolutePath()+"/menus");
		if(!menusFolder.exists()) {
			menusFolder.mkdir();
		}
		File defaultMenu = new File(menusFolder.getAbsolutePath()+"/defaultmenu.yml");
		if(!defaultMenu.exists()) {
			FileManagement.copyResource(defaultMenu);
		}
	}
	
	private void loadFiles() {
		this.menus = new File(plugin.getDataFolder().getAbsolutePath()+"/menus");
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public FileConfiguration getMessagesConfig() {
		return messages;
	}
	
	public File getMenusFolder() {
		return menus;
	}

}
