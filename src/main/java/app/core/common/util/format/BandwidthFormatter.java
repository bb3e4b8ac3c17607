package app.core.common.util.format;

/**
 * Formats a bandwidth given in Kbps as Mbps text for labels.
 */
public final class BandwidthFormatter {

    private BandwidthFormatter() {
    }

    /**
     * Divides by 1024. Whole results print without a decimal point (2048 gives "2"); others keep
     * their fraction (1536 gives "1.5").
     */
    public static String format(double kbps) {
        double mbps = kbps / 1024.0;
        if (mbps == Math.rint(mbps)) {
            return String.valueOf((long) mbps);
        }
        return String.valueOf(mbps);
    }
}
