/*
 * Mutable holder for the title, subtitle and enabled flag of one settings item. Only the implicit
 * constructor exists, so enabled starts false and both strings start null.
 */
package app.devicelist.model;

public class ItemSetting {
    private boolean enabled;
    private String subtitle;
    private String title;

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
