// Stand-in for Bukkit's FileConfiguration: dotted paths into a YAML tree, with defaults that a
// missing path falls back to, saved through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> root, String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			if(!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	public Object get(String path) {
		Object value = find(map, path);
		return value != null ? value : find(defaults, path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * A number stored as text gives 0 here, where Bukkit parses it.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Every element is turned into text here, maps and nulls included, where Bukkit keeps only
	 * strings and primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List) {
			for(Object o : (List<?>) value) {
				result.add(String.valueOf(o));
			}
		}
		return result;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> result = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List) {
			for(Object o : (List<?>) value) {
				if(o instanceof Number) {
					result.add(((Number) o).intValue());
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(root.get(keys[i]) instanceof Map)) {
				root.put(keys[i], new LinkedHashMap<String, Object>());
			}
			root = (Map<String, Object>) root.get(keys[i]);
		}
		root.put(keys[keys.length - 1], value);
	}

	/**
	 * A null value is stored here, where Bukkit removes the key.
	 */
	public void set(String path, Object value) {
		put(map, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void addDefaults(Map<String, Object> defaults) {
		for(Map.Entry<String, Object> e : defaults.entrySet()) {
			addDefault(e.getKey(), e.getValue());
		}
	}

	/**
	 * Missing parent directories make this throw, where Bukkit creates them first.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}
}
