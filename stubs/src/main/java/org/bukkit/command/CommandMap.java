// Stand-in for Bukkit's CommandMap (an interface there): commands by name and fallbackPrefix:name,
// case-insensitively, and the dispatch of a command line to them.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
	private final Map<String, Command> known = new HashMap<>();

	public boolean register(String fallbackPrefix, Command command) {
		String name = command.getName().toLowerCase();
		known.put(fallbackPrefix.toLowerCase() + ":" + name, command);
		return known.putIfAbsent(name, command) == null;
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = known.get(words[0].toLowerCase());
		if(command == null) {
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
