package com.jaltatia.mercusys.model.subpage.state;

/**
 * One choice in a sub-page list: its content (such as a client type) and whether it is the
 * chosen one.
 */
public class SubpageState {
    private final String content;
    private boolean enabled;

    public SubpageState(String content, boolean enabled) {
        this.content = content;
        this.enabled = enabled;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
