// Stand-in for Bukkit's PluginManager (an interface there): loads plugins and passes events to the
// @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	/**
	 * Loads a plugin jar (or classes folder) as a server does, from its plugin.yml, with its data
	 * folder beside it under the plugin's name, and enables it.
	 */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(description, new File(file.getAbsoluteFile().getParentFile(), description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugins() {
		for(Plugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for(Listener listener : new ArrayList<>(listeners)) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch(ReflectiveOperationException e) {
						System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
						e.printStackTrace();
					}
				}
			}
		}
	}
}
