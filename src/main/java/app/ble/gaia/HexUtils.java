/*
 * Reads small integers from byte buffers and renders bytes or 16-bit values as hex text.
 */
package app.ble.gaia;

import java.text.DecimalFormat;

public class HexUtils {

    private static final DecimalFormat fraction = new DecimalFormat();

    // Reads up to four bytes starting at start into an int.
    public static int readIntAt(byte[] val, int start, int length, boolean bigEndian) {
        // A length of zero is allowed and returns 0 without touching the array.
        if ((length < 0) | (length > 4)) {
            throw new IndexOutOfBoundsException("Length must be between 0 and 4");
        } else {
            int i = 0;
            int position = (length - 1) * 8;
            // Little-endian walks backwards from the last byte so that it gets the highest shift:
            // {0x34, 0x12} at start 0 with length 2 gives 0x1234.
            if (!bigEndian) {
                for (int j = start + length - 1; j >= start; j--) {
                    i = i | ((val[j] & 0xFF) << position);
                    position -= 8;
                }
            } else {
                for (int j = start; j < start + length; j++) {
                    i = i | ((val[j] & 0xFF) << position);
                    position -= 8;
                }
            }
            return i;
        }
    }

    public static String hexDump(byte[] array) {
        // A null array yields the literal text "null".
        String r = "null";
        if (array != null) {
            StringBuilder builder = new StringBuilder(array.length * 2);
            for (int i = 0; i < array.length; i++) {
                builder.append(String.format("0x%02x ", array[i]));
            }
            r = builder.toString();
        }
        return r;
    }

    public static String formatHex16(int value) {
        // Only the low 16 bits are kept, so -1 prints as "0xFFFF".
        return (String.format("0x%04X", (value & 0xffff)));
    }
}
