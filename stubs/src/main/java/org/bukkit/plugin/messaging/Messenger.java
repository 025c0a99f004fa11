// Stand-in for Bukkit's Messenger (an interface there): the channels each plugin may send on.
package org.bukkit.plugin.messaging;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
	private final Set<List<Object>> outgoing = new HashSet<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(Arrays.<Object>asList(plugin, channel));
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return outgoing.contains(Arrays.<Object>asList(plugin, channel));
	}
}
