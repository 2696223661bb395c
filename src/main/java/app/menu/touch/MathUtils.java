package app.menu.touch;

public class MathUtils {
    /**
     * Clamp offset to bounds
     * @param offset to confirm
     * @param minOffset of window
     * @param maxOffset of window
     * @return confirmed offset
     */
    public static int clamp(int offset, int minOffset, int maxOffset) {
        // Example: clamp(12, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
        if (offset < minOffset) {
            return minOffset;
        } else if (offset > maxOffset) {
            return maxOffset;
        }
        return offset;
    }
}
