/*
 * Static helpers that convert byte arrays to and from ints, longs and strings: per-nibble decimal
 * digits, UTF-8 text, fixed-width integers in either byte order, and a twelve-byte address layout
 * that mixes raw characters with nibble digits. The methods share no state, and formatAddress
 * reuses toDigitString for its digit fields.
 */
package app.ble.gaia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ByteUtils {

    // Writes each nibble as a decimal number; a low nibble of 0xF is skipped.
    public static String toDigitString(byte[] val) {
        // A null or empty array yields an empty string instead of throwing.
        if (val == null || val.length == 0) { return ""; }
        StringBuilder builder = new StringBuilder();
        for (byte b : val) {
            // The high nibble is never skipped, and values 10 to 15 print as two digits, so 0x12
            // gives "12", 0x3F gives "3" and 0xA1 gives "101".
            int upper = (b & 0xF0) >> 4;
            builder.append(upper);
            int lower = (b & 0x0F);
            if (lower != 0x0F) { builder.append(lower); }
        }
        return builder.toString();
    }

    public static String toUtf8String(byte[] val) {
        return new String(val, StandardCharsets.UTF_8);
    }

    /**
     * The boxed Boolean is unboxed on every byte, so a null flag throws; {0x01, 0x02} gives 258
     * big-endian and 513 little-endian.
     */
    public static int bytesToInt(byte[] val, Boolean bigEndian) {
        int i = 0;
        for (int j = 0; j < val.length; j++) {
            if(bigEndian) {
                i += (0xFF & val[j]) << ((val.length - 1 - j) * 8);
            }else {
                i += (0xFF & val[j]) << (j * 8);
            }
        }
        return i;
    }

    /**
     * Needs at least twelve bytes: bytes 0, 2, 3, 6, 7 and 11 are cast straight to chars, and the
     * rest go through toDigitString.
     */
    public static String formatAddress(byte[] address) {
        StringBuffer buffer = new StringBuffer();
        buffer.append((char)address[0]);
        buffer.append(toDigitString(new byte[]{address[1]}));
        buffer.append((char)address[2]);
        buffer.append((char)address[3]);
        buffer.append(toDigitString(new byte[]{address[4]}));
        buffer.append(toDigitString(new byte[]{address[5]}));
        buffer.append((char)address[6]);
        buffer.append((char)address[7]);
        buffer.append(toDigitString(new byte[]{address[8],address[9],address[10]}));
        buffer.append((char)address[11]);
        return buffer.toString();
    }

    /**
     * The result is always four bytes, so 1 big-endian gives {0, 0, 0, 1}.
     */
    public static byte[] intToBytes(int integer, boolean bigEndian) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        if(bigEndian) {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }else {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        byteBuffer.putInt(integer);
        return byteBuffer.array();
    }

    public static byte[] longToBytes(long value, boolean bigEndian) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        if(bigEndian) {
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }else {
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        byteBuffer.putLong(value);
        return byteBuffer.array();
    }

    public static String readNullTerminatedString(byte[] val) {
        int len = 0;
        // Stops at the first zero byte, or at the array end if there is none.
        while (len < val.length && val[len] != 0) {
            len++;
        }
        return new String(val, 0, len, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String str) {
        // getBytes with no argument uses the platform default charset, unlike the explicit UTF-8
        // decoding above.
        return str.getBytes();
    }
}
