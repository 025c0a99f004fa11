// Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** A missing, empty or unreadable file gives an empty configuration, as in Bukkit. */
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		try(InputStream in = Files.newInputStream(file.toPath())) {
			map = new Yaml().load(in);
		} catch(IOException | RuntimeException e) {
			if(file.exists()) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
	}
}
