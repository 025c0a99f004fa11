/*
 * Overrides StatusResponse's description getter to return a plain String field, which nothing in
 * this class assigns.
 */
package me.aldator.pingmenuplus.fetching;

public class StatusResponse1_8 extends StatusResponse {
	private String description;
	@Override
	public String getDescription() {
		return this.description;
	}
}
