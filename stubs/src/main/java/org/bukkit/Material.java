// Stand-in for Bukkit's Material: the item types that the shipped menu and the tests name.
package org.bukkit;

public enum Material {
	COMPASS,
	STAINED_CLAY,
	STAINED_GLASS_PANE
}
