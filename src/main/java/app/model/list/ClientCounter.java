/*
 * Counts clients for one ClientCategory, keeping a separate guest count and two flags: one saying
 * whether the counter stands for a guest group, the other whether it is ready.
 */
package app.model.list;

import app.common.database.settings.ClientCategory;

public class ClientCounter {
    private ClientCategory type;
    private int count;
    private int guestCount;
    private boolean ready;
    private boolean guest;

    /**
     * This form leaves guest and ready false, so the counter counts as a non-guest one.
     */
    public ClientCounter(ClientCategory type) {
        this.type = type;
        this.count = 0;
        this.guestCount = 0;
    }

    /**
     * Both counts start at zero; ready stays false until setReady is called.
     */
    public ClientCounter(ClientCategory type, boolean guest) {
        this.type = type;
        this.count = 0;
        this.guestCount = 0;
        this.guest = guest;
    }

    public ClientCategory getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isGuest() {
        return guest;
    }

    public void incrementCount() {
        this.count++;
    }

    public void incrementGuestCount() {
        this.guestCount++;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
