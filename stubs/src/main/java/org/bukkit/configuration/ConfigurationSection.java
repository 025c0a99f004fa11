// Stand-in for Bukkit's ConfigurationSection (an interface there): one map of a YAML tree.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Bukkit's, a section here offers only getKeys, so a section cannot be read by path.
 */
public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	@SuppressWarnings("unchecked")
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for(Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if(deep && e.getValue() instanceof Map) {
				for(String k : new ConfigurationSection((Map<String, Object>) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + k);
				}
			}
		}
		return keys;
	}
}
