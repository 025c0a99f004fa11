// Stand-in for Bukkit's Command: a named command that a CommandMap dispatches to.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	protected String description = "";
	protected String usageMessage;

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
