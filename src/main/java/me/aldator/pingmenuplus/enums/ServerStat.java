/*
 * Three states a server can be in: online, offline or in game.
 */
package me.aldator.pingmenuplus.enums;

public enum ServerStat {
	ONLINE,
	OFFLINE,
	INGAME
}
