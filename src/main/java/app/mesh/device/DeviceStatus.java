/*
 * Display state for a device entry: a title and subtitle, a count against a limit, and visible,
 * locked and enabled flags. Every constructor starts enabled as true. Visible and locked stay
 * false unless the two-flag constructor sets them.
 */
package app.mesh.device;

public class DeviceStatus {
    private boolean enabled;
    private int limit;
    private boolean locked;
    private int count;
    private String subtitle;
    private String title;
    private boolean visible;

    public DeviceStatus() {
        this.visible = false;
        this.locked = false;
        this.enabled = true;
    }

    /**
     * This is the only constructor that sets subtitle, count and limit; the other two leave them
     * null and 0. Title always starts null until setTitle runs.
     */
    public DeviceStatus(String subtitle, int count, int limit) {
        this.locked = false;
        this.visible = false;
        this.subtitle = subtitle;
        this.count = count;
        this.limit = limit;
        this.enabled = true;
    }

    public DeviceStatus(boolean visible, boolean locked) {
        this.visible = visible;
        this.locked = locked;
        this.enabled = true;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return this.title;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
