/*
 * Formats one byte count as text with a unit suffix and no space, either fixed in MB or with the
 * unit chosen automatically. Units step by 1024. A DecimalFormat with grouping and at most three
 * fraction digits is created on first use and reused by this instance. The byte count is final, so
 * every call formats the same value.
 */
package com.zaltenex.newclass.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

public class FileSizeFormatter {

    private DecimalFormat decimalFormat;
    private final long sizeInBytes;

    public FileSizeFormatter(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    /**
     * Byte constants limited by the UnitSize annotation; UNIT_SIZE_AUTO selects the automatic
     * branch in formatWithUnit.
     */
    private static final byte UNIT_SIZE_B = 0;
    private static final byte UNIT_SIZE_KB = 1;
    private static final byte UNIT_SIZE_MB = 2;
    private static final byte UNIT_SIZE_GB = 3;
    private static final byte UNIT_SIZE_AUTO = 4;

    /**
     * SOURCE retention means the constraint is checked only by lint; nothing is checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNIT_SIZE_B, UNIT_SIZE_KB, UNIT_SIZE_MB, UNIT_SIZE_GB, UNIT_SIZE_AUTO})
    private @interface UnitSize {

    }

    /**
     * The long is copied into a double before dividing, so fractions survive: 1536 bytes in KB
     * gives 1.5. The default case returns 0, but formatWithUnit handles AUTO separately and never
     * passes it here.
     */
    private double convertToUnit(@UnitSize byte unit) {
        double sizeUnit;
        switch (unit) {
            case UNIT_SIZE_B:
                sizeUnit = sizeInBytes;
                break;
            case UNIT_SIZE_KB:
                sizeUnit = sizeInBytes;
                sizeUnit = sizeUnit / 1024;
                break;
            case UNIT_SIZE_MB:
                sizeUnit = sizeInBytes;
                sizeUnit = sizeUnit / 1024 / 1024;
                break;
            case UNIT_SIZE_GB:
                sizeUnit = sizeInBytes;
                sizeUnit = sizeUnit / 1024 / 1024 / 1024;
                break;
            default:
                sizeUnit = 0;
                break;
        }
        return sizeUnit;
    }

    /**
     * For example, 1,572,864 bytes gives "1.5MB", and 512 bytes gives "0MB" because 0.00049 rounds
     * away at three digits.
     */
    public String toMbString() {
        return formatWithUnit(UNIT_SIZE_MB);
    }

    @Override
    public String toString() {
        return formatWithUnit(UNIT_SIZE_AUTO);
    }

    private String formatWithUnit(@UnitSize byte unitSize) {
        // The format is built on first use and kept in the field. It uses the default locale's
        // grouping separator, so the output depends on the device locale.
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
            decimalFormat.setGroupingSize(3);
            decimalFormat.setMaximumFractionDigits(3);
        }

        String sizeUnit;
        double size;
        if (unitSize == UNIT_SIZE_AUTO) {
            // Each step needs strictly more than 1024: exactly 1024 bytes prints "1,024B", while
            // 1025 gives 1025/1024 = 1.00098, printed as "1.001KB". Anything beyond 1024 MB stays
            // in GB, so 2 TiB prints "2,048GB".
            if (sizeInBytes > 1024) {
                size = sizeInBytes;
                size = size / 1024;
                if (size > 1024) {
                    size = size / 1024;
                    if (size > 1024) {
                        size = size / 1024;
                        sizeUnit = "GB";
                    } else {
                        sizeUnit = "MB";
                    }
                } else {
                    sizeUnit = "KB";
                }
            } else {
                size = sizeInBytes;
                sizeUnit = "B";
            }

        } else {
            switch (unitSize) {
                case UNIT_SIZE_GB:
                    sizeUnit = "GB";
                    break;
                case UNIT_SIZE_KB:
                    sizeUnit = "KB";
                    break;
                case UNIT_SIZE_MB:
                    sizeUnit = "MB";
                    break;
                case UNIT_SIZE_B:
                    sizeUnit = "B";
                    break;
                default:
                    sizeUnit = "";
                    break;
            }
            size = convertToUnit(unitSize);
        }
        return decimalFormat.format(size) + sizeUnit;
    }

}
