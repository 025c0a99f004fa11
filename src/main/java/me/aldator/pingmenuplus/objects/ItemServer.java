/*
 * Builds the inventory icon for one server entry in a menu's config. Construction reads
 * servers.<name>.address and port, pings that address, and picks one of three config sections
 * (ingame, online or offline) for the item's material, data value, title and lore. A non-null ping
 * response means the server is online, and an online server whose MOTD contains InGame counts as
 * in game. All results are fixed at construction and the getters only return them.
 */
package me.aldator.pingmenuplus.objects;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import me.aldator.pingmenuplus.enums.ServerStat;
import me.aldator.pingmenuplus.fetching.Ping;
import me.aldator.pingmenuplus.fetching.StatusResponse;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemServer {
	
	private FileConfiguration config;
	
	private String name;
	
	private InetSocketAddress address;
	private StatusResponse response;
	
	private ItemStack item;
	
	private ServerStat status;
	
	
	public ItemServer(FileConfiguration config, String serverName) throws IOException {
		this.config = config;
		this.name = serverName;
		
		load();
		buildItem();
	}
	
	private void load() throws IOException {
		this.address = new InetSocketAddress(config.getString("servers."+name+".address"),
				config.getInt("servers."+name+".port"));
		Ping ping = new Ping(address);
		// When the server does not answer, response stays null, and isOnline and buildItem use
		// that as the offline signal.
		if(ping.isOnline()) {
			this.response = ping.fetchData();
		}
		else {
			this.response = null;
		}
		
	}
	
	private void buildItem() {
		if(isOnline()) {
			String motd = response.getDescription();
			int players = response.getPlayers().getOnline();
			int slots = response.getPlayers().getMax();
			// The match is case sensitive and can occur anywhere in the MOTD, so a MOTD of "Arena
			// InGame" selects the ingame section.
			if(motd.contains("InGame")) {
				// Material.valueOf throws IllegalArgumentException for any name that is not an
				// exact enum constant. The data value is cast to short because it fills the item's
				// damage field.
				ItemStack i = new ItemStack(Material.valueOf(config.getString("servers."+
						name+".ingame.material")), 1,
						(short) config.getInt("servers."+name+".ingame.data"));
				ItemMeta m = i.getItemMeta();
				
				m.setDisplayName(config.getString("servers."+name+".ingame.title").
						replaceAll("&", "§"));
				
				List<String> lore = new ArrayList<>();
				for(String s : config.getStringList("servers."+name+".ingame.lore")) {
					// Colour codes are converted before the MOTD is inserted, so an & inside the
					// MOTD is left as it is. The MOTD uses a literal replace so that $ or \ in it
					// are not read as regex replacement syntax. For example,
					// "&7%players%/%max_players%" with 5 of 20 players becomes "§75/20".
					lore.add(s.replaceAll("&", "§").
							replaceAll("%players%", String.valueOf(players)).
							replaceAll("%max_players%", String.valueOf(slots)).
							replace("%motd%", motd));
				}
				m.setLore(lore);
				
				i.setItemMeta(m);
				
				this.item = i;
				this.status = ServerStat.INGAME;
				return;
			}
			else {
				ItemStack i = new ItemStack(Material.valueOf(config.getString("servers."+
						name+".online.material")), 1,
						(short) config.getInt("servers."+name+".online.data"));
				ItemMeta m = i.getItemMeta();
				
				m.setDisplayName(config.getString("servers."+name+".online.title").
						replaceAll("&", "§"));
				
				List<String> lore = new ArrayList<>();
				for(String s : config.getStringList("servers."+name+".online.lore")) {
					lore.add(s.replaceAll("&", "§").
							replaceAll("%players%", String.valueOf(players)).
							replaceAll("%max_players%", String.valueOf(slots)).
							replace("%motd%", motd));
				}
				m.setLore(lore);
				
				i.setItemMeta(m);
				
				this.item = i;
				this.status = ServerStat.ONLINE;
				return;
			}
		}
		else {
			ItemStack i = new ItemStack(Material.valueOf(config.getString("servers."+name+
					".offline.material")), 1,
					(short) config.getInt("servers."+name+".offline.data"));
			ItemMeta m = i.getItemMeta();
			
			m.setDisplayName(config.getString("servers."+name+".offline.title").
					replaceAll("&", "§"));
			
			List<String> lore = new ArrayList<>();
			for(String s : config.getStringList("servers."+name+".offline.lore")) {
				// Offline lore gets colour codes only, because there is no response to supply
				// player counts or a MOTD.
				lore.add(s.replaceAll("&", "§"));
			}
			m.setLore(lore);
			
			i.setItemMeta(m);
			
			this.item = i;
			this.status = ServerStat.OFFLINE;
			return;
		}
		
	}
	
	public ItemStack getItem() {
		return this.item;
	}
	
	public ServerStat getServerStatus() {
		return this.status;
	}
	
	public StatusResponse getResponse() {
		return this.response;
	}
	
	public InetSocketAddress getAddress() {
		return this.address;
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean isOnline() {
		if(response != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	

}
