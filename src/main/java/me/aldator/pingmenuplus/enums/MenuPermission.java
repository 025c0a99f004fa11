/*
 * Permission nodes that the commands check. OPEN also serves as a prefix that gets "." and a menu
 * name added for per-menu access.
 */
package me.aldator.pingmenuplus.enums;

public enum MenuPermission {
	OPEN("zpm.open"),
	HELP("zpm.help"),
	RELOAD("zpm.reload");
	
	private String perm;
	MenuPermission(String perm) {
		this.perm = perm;
	}
	public String get() {
		return this.perm;
	}
}
