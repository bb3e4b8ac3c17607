/*
 * Holds one parental-control log record: a name, detail text, a timestamp and two flags, set only
 * through a constructor and read through getters.
 */
package app.parentalcontrol;

import java.sql.Timestamp;

public class LogEntry {
	private String name;
	private Timestamp time;
	private String detail;
	private boolean flagged;
	private boolean active;

	/**
	 * The no-argument form leaves time null while name and detail start empty, so getTime callers
	 * must allow for null.
	 */
	public LogEntry() {
		this.name = "";
		this.detail = "";
		this.flagged = false;
		this.active = false;
	}

	public LogEntry(final String name, final String detail, final Timestamp time, final boolean flagged, final boolean active) {
		this.name = name;
		this.detail = detail;
		this.time = time;
		this.flagged = flagged;
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public Timestamp getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isFlagged() {
		return flagged;
	}

}
