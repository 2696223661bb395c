/*
 * Exposes a fixed int array of codes and a map from keys 1 through 7 to short text labels.
 */
package correction.screenshot;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PositionConstants {
    public static final int[] codes = new int[]{0, 1, 2, 3, 4, 5, 6, 10, 30, 31, 100, 101, 102, 900, 901};

    public static final Map<Integer, String> labels = MapsKt.mapOf(new Pair[]{TuplesKt.to(1, "上下"), TuplesKt.to(2, "左右"), TuplesKt.to(3, "上中下"), TuplesKt.to(4, "左中右"), TuplesKt.to(5, "全包围"), TuplesKt.to(6, "半包围"), TuplesKt.to(7, "单体")});

    /**
     * Returns the field's own array, so element changes by one caller are seen by all others.
     */
    public static final int[] getCodes() {
        return codes;
    }

    public static final Map<Integer, String> getLabels() {
        return labels;
    }
}
