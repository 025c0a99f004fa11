// Stand-in for Bukkit's HandlerList. The stand-in PluginManager finds handlers by their parameter
// type, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
