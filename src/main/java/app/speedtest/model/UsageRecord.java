/*
 * Carries one usage record: an id, a total, blocked and allowed flags and a timestamp, set through
 * the full constructor and read through getters.
 */
package app.speedtest.model;

import java.sql.Timestamp;

public class UsageRecord {
	private long id;
	private long total;
	private boolean blocked;
	private boolean allowed;
	private Timestamp timestamp;

	/**
	 * Leaves id and total at zero, both flags false and the timestamp null.
	 */
	public UsageRecord() {
	}

	public UsageRecord(final long id, final long total, final boolean blocked, final boolean allowed, final Timestamp timestamp) {
		this.id = id;
		this.total = total;
		this.blocked = blocked;
		this.allowed = allowed;
		this.timestamp = timestamp;
	}

	public long getId() {
		return id;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public long getTotal() {
		return total;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isAllowed() {
		return allowed;
	}

}
