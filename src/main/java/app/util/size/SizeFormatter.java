/*
 * Turns numeric sizes and speeds into display text whose smallest unit is KB. getUnit picks the
 * unit by thresholds of 1000 of the previous unit, and formatValue scales by the matching power of
 * 1024. formatSize and formatSizeNoBlank combine the two through string resources.
 * getSpeedUnitTitleRes applies the same thresholds to choose a speed unit title.
 */
package app.util.size;

import android.content.Context;

import com.mercusys.halo.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SizeFormatter {
    /**
     * Moves to the next unit once a value reaches 1000 of the current one, not 1024: 999 is KB,
     * 1000 is MB, 1,024,000 is GB, and 1,048,576,000 or more is TB. The int products stay below
     * Integer.MAX_VALUE.
     */
    public static String getUnit(double size) {
        if (size < 1000) {
            return "KB";
        }
        if (size < 1024 * 1000) {
            return "MB";
        }
        if (size < 1024 * 1024 * 1000) {
            return "GB";
        }
        return "TB";
    }

    public static String formatSize(Context context, Double size) {
        if (size != null) {
            // getUnit returns only these four labels, so the switch always returns for a non-null
            // size; the last line is reached only for null, which shows 0 in the KB string.
            String unit = getUnit(size);
            switch (unit) {
                case "KB":
                    return context.getString(R.string.homecare_report_kb_num, SizeFormatter.formatValue(size));
                case "MB":
                    return context.getString(R.string.homecare_report_mb_num, SizeFormatter.formatValue(size));
                case "GB":
                    return context.getString(R.string.common_unit_gb, SizeFormatter.formatValue(size));
                case "TB":
                    return context.getString(R.string.common_unit_tb, SizeFormatter.formatValue(size));
            }
        }
        return context.getString(R.string.homecare_report_kb_num, String.valueOf(0));
    }

    public static String formatSizeNoBlank(Context context, Long size) {
        if (size != null) {
            // The Long is unboxed and widened to double for both getUnit and formatValue.
            String unit = getUnit(size);
            switch (unit) {
                case "KB":
                    return context.getString(R.string.common_kb_no_blank, SizeFormatter.formatValue(size));
                case "MB":
                    return context.getString(R.string.common_mb_no_blank, SizeFormatter.formatValue(size));
                case "GB":
                    return context.getString(R.string.common_gb_no_blank, SizeFormatter.formatValue(size));
                case "TB":
                    return context.getString(R.string.common_tb_no_blank, SizeFormatter.formatValue(size));
            }
        }
        return context.getString(R.string.common_kb_no_blank, String.valueOf(0));
    }

    /**
     * Same thresholds as getUnit, but returns a string resource id instead of a unit label.
     */
    public static int getSpeedUnitTitleRes(long speed){
        if (speed < 1000) {
            return R.string.common_unit_kbps_title;
        }
        if (speed < 1024 * 1000) {
            return R.string.common_unit_mbps_title;
        }
        if (speed < 1024 * 1024 * 1000) {
            return R.string.common_unit_gbps_title;
        }
        return R.string.common_unit_tbps_title;
    }

    public static String formatValue(double size) {
        // At most one decimal place, with a trailing zero dropped and halves rounded up. For
        // example, 1536/1024 = 1.5 gives "1.5", and 1500/1024 ≈ 1.46 also gives "1.5". The decimal
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (size < 1000) {
            return df.format(size);
        }
        // Sizes just below one full unit are shown as exactly one unit
        if (size < 1024 * 1000) {
            // For example, 1000 is raised to 1024 and prints "1" as MB.
            if (size < 1024) {
                size = 1024;
            }
            return df.format(size / 1024);
        }
        if (size < 1024 * 1024 * 1000) {
            if (size < 1024 * 1024) {
                size = 1024 * 1024;
            }
            return df.format(size / 1024 / 1024);
        }
        // A value from 1,048,576,000 up to 1,073,741,824 is raised to 1024³ and prints "1". Larger
        // values are divided without a cap, so 2,147,483,648 gives "2".
        if (size < 1024 * 1024 * 1024) {
            size = 1024 * 1024 * 1024;
        }
        return df.format(size / 1024 / 1024 / 1024);
    }
}
