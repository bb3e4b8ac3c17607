/*
 * Holds a text and an enabled flag; with the one-argument constructor, enabled stays false.
 */
package app.model.list;

public class TextItem {
    private String text;
    private boolean enabled;

    public TextItem(String text) {
        this.text = text;
    }

    public TextItem(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
