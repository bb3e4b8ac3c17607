/*
 * Holds one named parental-control rule with enabled, visible, locked and pinned flags; only
 * enabled and locked have setters.
 */
package app.parentalcontrol;

public class RuleItem implements Comparable<RuleItem> {
	private boolean enabled;
	private boolean visible;
	private String name;
	private boolean locked;
	private boolean pinned;

	public RuleItem() {
		this.name = "";
		this.enabled = false;
		this.visible = false;
		this.locked = false;
		this.pinned = false;
	}

	/**
	 * The two- and three-argument constructors leave every flag they do not receive false,
	 * matching the no-argument defaults.
	 */
	public RuleItem(final String name, final boolean enabled) {
		this.name = name;
		this.enabled = enabled;
		this.visible = false;
		this.locked = false;
		this.pinned = false;
	}

	public RuleItem(final String name, final boolean enabled, final boolean visible) {
		this.name = name;
		this.enabled = enabled;
		this.visible = visible;
		this.locked = false;
		this.pinned = false;
	}

	/**
	 * Ordering looks only at this item's pinned flag: a pinned item compares greater, otherwise
	 * the result is 0 whatever the names or the other item.
	 */
	@Override
	public int compareTo(final RuleItem other) {
		if (isPinned()) {
			return 1;
		}
		return 0;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isPinned() {
		return pinned;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void setLocked(final boolean locked) {
		this.locked = locked;
	}

}
