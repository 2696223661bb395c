/*
 * Holds byte-array helpers and a shared UTF-8 Charset.
 */
package app.util.bytes;

import java.nio.charset.Charset;

public final class ByteUtils {

  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * Compares count bytes pairwise from each offset, so a count of 0 or less returns true. An index
   * past either array throws ArrayIndexOutOfBoundsException. For example, {1,2,3} at offset 1
   * against {2,3} at offset 0 with count 2 matches.
   */
  public static boolean regionMatches(
      byte[] bytes, int bufferOffset, byte[] otherBytes, int otherOffset, int count) {

    for (int i = 0; i < count; i++) {
      if (bytes[bufferOffset + i] != otherBytes[otherOffset + i]) {
        return false;
      }
    }
    return true;
  }

}
