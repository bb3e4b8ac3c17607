package lib.core.base.utils;

/**
 * Values that pass the form checks but cannot be set up. A subnet mask must leave room for a
 * network with at least two hosts, so 0.0.0.0, 255.255.255.254 and 255.255.255.255 are refused.
 */
public final class SetupRules {
    private SetupRules() {
    }

    public static boolean isAllowedValue(String mask) {
        return mask != null && !"0.0.0.0".equals(mask) && !"255.255.255.254".equals(mask)
                && !"255.255.255.255".equals(mask);
    }
}
