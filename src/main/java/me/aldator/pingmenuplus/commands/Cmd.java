/*
 * Handles the dynamically registered command for players only. Subcommands are "reload" and "open
 * <menu>", and any other argument shape falls back to the help text. Each action checks a
 * MenuPermission node first and otherwise sends the configured noPermission message.
 */
package me.aldator.pingmenuplus.commands;

import java.util.ArrayList;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.api.ZorTsPingMenuAPI;
import me.aldator.pingmenuplus.enums.MenuPermission;
import me.aldator.pingmenuplus.utils.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class Cmd extends BukkitCommand {

	public Cmd(String name) {
		super(name);
		this.description = "General command for ZorTsPingMenuPlus";
		this.usageMessage = "/" + name;
	}
	
	/**
	 * Field initializers run after super(name) but before the rest of the constructor, so this
	 * needs Main's instance and config manager already set; the help text keeps this value even
	 * after a reload.
	 */
	private String command = Main.getInstance().getConfigManager().getConfig().getString("customCommand");
	
	private void sendHelp(Player hrac) {
		if(hrac.hasPermission(MenuPermission.HELP.get())) {
			ArrayList<String> help = new ArrayList<String>();
			help.add("§7- - - - - - - - - - - - - - -");
			help.add(" ");
			help.add(" §aZorTsPingMenuPlus Help");
			help.add(" ");
			help.add(" §f- /" + command + " open <menuname>");
			help.add(" §f- /" + command + " reload");
			help.add(" ");
			help.add("§7- - - - - - - - - - - - - - -");
			for(String s : help) {
				hrac.sendMessage(s);
			}
		} else {
			Messages.sendConfiguredMessage(hrac, "noPermission");
		}
	}
	private void openMenu(Player hrac, String menu) {
		// A player can open a menu with either the per-menu node or the general one; for a menu
		// named lobby that is zpm.open.lobby or zpm.open.
		if(hrac.hasPermission(MenuPermission.OPEN.get() + "." + menu) || hrac.hasPermission(MenuPermission.OPEN.get())) {
			// Checked here so the player gets a menuNotExist message, since the API call silently
			// does nothing for an unknown name.
			if(Main.getInstance().getMenusManager().getByName(menu) != null) {
				ZorTsPingMenuAPI.openMenu(hrac, menu);
			} else {
				Messages.sendConfiguredMessage(hrac, "menuNotExist");
			}
		} else {
			Messages.sendConfiguredMessage(hrac, "noPermission");
		}
	}
	private void reload(Player hrac) {
		if(hrac.hasPermission(MenuPermission.RELOAD.get())) {
			// Rebuilds the managers only, so the registered command name stays as it was.
			Main.getInstance().reloadManagers();
			hrac.sendMessage("§a(ZPM) §fFiles successfully reloaded!");
		} else {
			Messages.sendConfiguredMessage(hrac, "noPermission");
		}
	}

	/**
	 * Routing: no args gives help, one arg "reload" (any case) reloads, two args starting with
	 * "open" open args[1], and anything else gives help. It always returns true, so Bukkit never
	 * prints the usage message.
	 */
	@Override
    public boolean execute(CommandSender sender, String alias, String[] args) {
		if(sender instanceof Player) {
			Player hrac = (Player) sender;
			if(args.length == 0) {
				sendHelp(hrac);
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")) {
					reload(hrac);
				} else {
					sendHelp(hrac);
				}
			} else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("open")) {
					openMenu(hrac, args[1]);
				} else {
					sendHelp(hrac);
				}
			} else if(args.length > 2) {
				sendHelp(hrac);
			}
			return true;
		} else {
			sender.sendMessage("This command can be used only as Player!");
			return true;
		}
    }
}
