/*
 * CommandExecutor form of the same command routing as Cmd: help, "reload" and "open <menu>" for
 * players, each behind a MenuPermission node. It first checks that the config defines
 * customCommand and that the invoked command has that name, returning false otherwise. It reads
 * the name again on each call, while the help text uses the value captured when the executor was
 * created.
 */
package me.aldator.pingmenuplus.commands;

import java.util.ArrayList;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.api.ZorTsPingMenuAPI;
import me.aldator.pingmenuplus.enums.MenuPermission;
import me.aldator.pingmenuplus.utils.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class General implements CommandExecutor {
	
	/**
	 * Read once at construction, so the help text does not follow a reloaded config.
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
		// The per-menu node is the general node plus "." and the menu name, so zpm.open.lobby
		// grants only the lobby menu.
		if(hrac.hasPermission(MenuPermission.OPEN.get() + "." + menu) || hrac.hasPermission(MenuPermission.OPEN.get())) {
			// Gives a menuNotExist message here, because the API ignores unknown names silently.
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
			Main.getInstance().reloadManagers();
			hrac.sendMessage("§a(ZPM) §fFiles successfully reloaded!");
		} else {
			Messages.sendConfiguredMessage(hrac, "noPermission");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no customCommand configured it returns false, which makes Bukkit show the command's
		// usage.
		if(Main.getInstance().getConfigManager().getConfig().getString("customCommand") != null) {
			// Compares against the current config, so after a reload that renames customCommand
			// the old command falls through to false.
			if(cmd.getName().equalsIgnoreCase(Main.getInstance().getConfigManager().getConfig().getString("customCommand"))) {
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
				} else {
					sender.sendMessage("This command can be used only as Player!");
				}
				// Returned for both players and the console once the name matches.
				return true;
			}
		} else {
			return false;
		}
		// Reached only when the command name differs from customCommand.
		return false;
	}
}
