package app.bytes;

import java.text.DecimalFormat;

/**
 * Utils to help with converting and inspecting binary data.
 */
public class BinaryUtils {

	static {
		new DecimalFormat();
	}
	/**
	 * Formats the low 16 bits of the value as 0xFFFF.
	 */
	public static String formatHex16(int value) {
		// For example 0x12345 gives "0x2345".
		return String.format("0x%04X",value & 0xFFFF);
	}
	/**
	 * Returns the hex representation of the given byte array.
	 * 十六进制打印 0x08 0x0a
	 *
	 * @param array
	 * the byte array
	 * @return the hex representation
	 */
	public static String hexDump(byte[] array) {

		if (array == null) {
			return "null";
		}

		final StringBuilder sb = new StringBuilder(2 * array.length);
		for (int p = 0; p < array.length; p++) {
			// Each byte becomes two lowercase hex digits followed by a space. For example -1 gives
			// "0xff ".
			sb.append(String.format("0x%02x ", array[p]));
		}
		return sb.toString();
	}

	/**
	 * Parse the bytes starting at offset as an unsigned integer. You may specify the length in bytes of this integer
	 * between 0 and 4. You may indicate whether this integer is bigendian.
	 **/
	public static int readUnsignedInt(byte[] data, int offset, int length, boolean bigEndian) {
		// Length 0 gives 0. The range from offset to offset+length-1 must lie inside data.
		if(((length < 0) | (length > 4))){
			throw new IndexOutOfBoundsException("Length must be between 0 and 4");
		}
		int value = 0;
		int shift = (length - 1) * 8;
		if (!bigEndian) {
			for (int i = offset + length - 1; i >= offset; i--) {
				value |= ((data[i] & 0xFF) << shift);
				shift -= 8;
			}
		} else {
			for (int i = offset; i < offset + length; i++) {
				value |= ((data[i] & 0xFF) << shift);
				shift -= 8;
			}
		}
		return value;
	}
}
