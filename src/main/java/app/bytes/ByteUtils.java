package app.bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ByteUtils {

	/**
	 * 字节数组转成数字字符串
	 */
	public static String toDigitString(byte[] bytes) {
		// Null or empty input gives "".
		if (bytes == null || bytes.length == 0)
			return "";

		StringBuilder buf = new StringBuilder();
		for (byte b : bytes) {
			// Each nibble becomes a decimal number, and a low nibble of 0xF is skipped as padding.
			// For example 0x12 gives "12", 0x3F gives "3" and 0xA1 gives "101".
			buf.append((0xF0 & b) >> 4);
			if ((b & 0x0F) != 15)
				buf.append((0x0F & b));
		}
		return buf.toString();
	}


	/**
	 * 字节数组转成 UTF8 字符串
	 */
	public static String toUtf8String(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
	/**
	 * 字节数组转化为int 类型. 若字节数组是 Big endian (big end first), 需 true;若字节数组是 Little endian
	 * (little end first), 需 false.
	 */
	public static int bytesToInt(byte[] bytes, Boolean bigEndian) {
		int num = 0;

		for (int ii = 0; ii < bytes.length; ii++) {
			if (bigEndian) {
				num = num + ((bytes[ii] & 0xFF) << (8 * (bytes.length - 1 - ii)));
			} else {
				num = num + ((bytes[ii] & 0xFF) << (8 * ii));
			}
		}
		return num;

	}

	/**
	 * 将 12 字节数据按字符与 BCD 数字交替拼接成字符串
	 */
	public static String formatBcdTimestamp(byte[] data) {
		StringBuffer sb = new StringBuffer();
		sb.append((char) data[0]).append(ByteUtils.toDigitString(new byte[]{data[1]}))
				.append((char) data[2]).append((char) data[3]).append(ByteUtils.toDigitString(new byte[]{data[4]}))
				.append(ByteUtils.toDigitString(new byte[]{data[5]})).append((char) data[6]).append((char) data[7])
				.append(ByteUtils.toDigitString(new byte[]{data[8], data[9], data[10]})).append((char) data[11]);
		return sb.toString();
	}

	/**
	 * 整型转换成字节,
	 *
	 * @param i 待转换的整型数据
	 * @param bigEndian true 如果字节数组是 Big endian (big end first). false 如果字节数组是 Little endian（little end
	 *            first).
	 */
	public static byte[] intToBytes(int i, boolean bigEndian) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		buffer.putInt(i);
		return buffer.array();
	}


	/**
	 * 长整型转换成字节,
	 *
	 * @param l long 待转换的长整型数据
	 * @param bigEndian true 如果字节数组是 Big endian (big end first). false 如果字节数组是 Little endian（little end
	 *            first).
	 */
	public static byte[] longToBytes(long l, boolean bigEndian) {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		buffer.putLong(l);
		return buffer.array();
	}

	/**
	 * Decodes up to the first zero byte, or the whole array if there is none.
	 */
	public static String nullTerminatedToString(byte[] bytes) {
		int length = 0;
		for (byte aByte : bytes) {
			if (aByte == 0) {
				break;
			} else {
				length++;
			}
		}
		return new String(bytes, 0, length, StandardCharsets.UTF_8);
	}

	public static byte[] stringToBytes(String str) {
		// Uses the platform default charset.
		return str.getBytes();
	}


}
