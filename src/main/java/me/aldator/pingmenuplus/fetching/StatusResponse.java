package me.aldator.pingmenuplus.fetching;

/**
 * The JSON status of the server list ping, filled by Gson. Subclasses read the description in the
 * form their protocol version sends it.
 */
public abstract class StatusResponse {
	private Players players;
	
	public abstract String getDescription();
	
	public Players getPlayers() {
		return this.players;
	}
	
	public static class Players {
		private int max;
		private int online;
		
		public int getMax() {
			return this.max;
		}
		
		public int getOnline() {
			return this.online;
		}
	}
}
