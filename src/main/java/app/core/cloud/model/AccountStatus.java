package app.core.cloud.model;

/**
 * A cloud account's state, by the number the cloud gives it.
 */
public enum AccountStatus {
    ACCOUNT_STATUS_NORMAL(0),
    ACCOUNT_STATUS_UNACTIVATED(1),
    ACCOUNT_STATUS_LOCKED(2);

    private final int value;

    AccountStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a number no state has.
     */
    public static AccountStatus getStatusByInt(int value) {
        for (AccountStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
