/*
 * Clamps an int into the inclusive range min to max; for example, clamp(12, 0, 10) returns 10.
 */
package dialog.sheet.touch;

/**
 * 工具
 *
 */
public class RangeUtil {
    /**
     * 取范围结果
     */
    public static int clamp(int v, int min, int max) {
        if (v < min) v = min;
        else if (v > max) v = max;
        return v;
    }
}
