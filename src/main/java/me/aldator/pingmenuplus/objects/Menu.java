/*
 * Represents one menu file. Construction reads the title, the row count and the two server slot
 * lists, then builds an inventory with no items. buildFullMenu later pings the configured servers
 * and rebuilds the inventory with static items and server icons. The items map is shared between
 * these steps: static items go in first at their configured slots, and each server icon then takes
 * the first free slot from its list.
 */
package me.aldator.pingmenuplus.objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.creators.MenuCreator;
import me.aldator.pingmenuplus.enums.ServerStat;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu {
	
	private File file;
	private FileConfiguration config;
	
	private String name;
	private String title;
	private int rows;
	
	private List<Integer> onlineSlots;
	private List<Integer> offlineSlots;
	
	/**
	 * LinkedHashMap keeps servers in config key order, and that order decides which server claims
	 * a slot first.
	 */
	private HashMap<String, ItemServer> servers = new LinkedHashMap<>();
	private HashMap<Integer, ItemStack> items = new HashMap<>();
	private HashMap<Integer, ItemServer> serverSlots = new HashMap<>();
	private Inventory inv;
	
	
	public Menu(File savedMenu) {
		this.file = savedMenu;
		this.name = savedMenu.getName();
		this.config = YamlConfiguration.loadConfiguration(file);
		loadBasics();
		buildEmptyMenu();
	}
	
	/**
	 * The order of steps matters: static items must occupy their slots before buildServers looks
	 * for free ones, and the inventory is rebuilt last so that it holds everything placed. items
	 * and serverSlots are not cleared, so entries from an earlier call remain.
	 */
	public void buildFullMenu() {
		fetchServers();
		buildItems();
		buildServers();
		buildEmptyMenu();
	}
	
	private void fetchServers() {
		for(String s : config.getConfigurationSection("servers").getKeys(false)) {
			try {
				servers.put(s, new ItemServer(config, s));
			} catch (IOException e) {
				Main.getInstance().getLogger().info(e.getMessage());
			}
		}
	}
	
	private void buildEmptyMenu() {
		this.inv = new MenuCreator(title, rows, items).getInv();
	}
	
	private void loadBasics() {
		this.title = config.getString("menuTitle").replaceAll("&", "§");
		this.rows = config.getInt("menuRows");
		this.onlineSlots = config.getIntegerList("onlineSlots");
		this.offlineSlots = config.getIntegerList("offlineSlots");
	}
	
	private void buildItems() {
		for(String s : config.getConfigurationSection("items").getKeys(false)) {
			int slot = config.getInt("items."+s+".slot");
			
			ItemStack st = new ItemStack(Material.valueOf(config.getString("items."+
					s+".material")), 1, (short) config.getInt("items."+s+".data"));
			ItemMeta m = st.getItemMeta();
			
			m.setDisplayName(config.getString("items."+s+".title").replaceAll("&", "§"));
			
			List<String> lore = new ArrayList<>();
			for(String l : config.getStringList("items."+s+".lore")) {
				lore.add(l.replaceAll("&", "§"));
			}
			m.setLore(lore);
			st.setItemMeta(m);
			this.items.put(slot, st);
		}
	}
	
	private void buildServers() {
		for(String s : servers.keySet()) {
			ItemServer server;
			try {
				// A new ItemServer is created here, which pings again, and its status rather than
				// the one from fetchServers decides the slot list.
				server = new ItemServer(config, s);
			} catch (IOException e) {
				Main.getInstance().getLogger().info(e.getMessage());
				continue;
			}
			if(server.getServerStatus().equals(ServerStat.ONLINE)) {
				// For example, with onlineSlots [10, 11, 12], a static item at 10 and two online
				// servers, the servers land at 11 and 12. A server that finds no free slot is not
				// shown.
				for(int i : onlineSlots) {
					if(!items.containsKey(i)) {
						items.put(i, server.getItem());
						serverSlots.put(i, server);
						break;
					}
				}
			}
			else if(server.getServerStatus().equals(ServerStat.INGAME)) {
				// In-game servers draw from the offline slot list.
				for(int i : offlineSlots) {
					if(!items.containsKey(i)) {
						items.put(i, server.getItem());
						serverSlots.put(i, server);
						break;
					}
				}
			}
			else if(server.getServerStatus().equals(ServerStat.OFFLINE)) {
				for(int i : offlineSlots) {
					if(!items.containsKey(i)) {
						items.put(i, server.getItem());
						serverSlots.put(i, server);
						break;
					}
				}
			}
		}
	}
	
	public void open(Player hrac) {
		hrac.openInventory(getInv());
	}
	
	
	public Inventory getInv() {
		return this.inv;
	}
	
	public HashMap<Integer, ItemStack> getItems() {
		return this.items;
	}
	
	public HashMap<Integer, ItemServer> getShowedServers() {
		return this.serverSlots;
	}
	
	public List<Integer> getOnlineSlots() {
		return this.onlineSlots;
	}
	
	public List<Integer> getOfflineSlots() {
		return this.offlineSlots;
	}
	
	public String getName() {
		return this.name;
	}
	
	
	
	
}
