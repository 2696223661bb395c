/*
 * Maps a nullable integer code to a string code; null or any unlisted value gives an empty string.
 */
package app.device.series;

/**
 * 把整型编码映射为字符串编码
 */
public final class CodeMapper {
    public static final String mapCode(Integer code) {
        // Worked values: 2 gives "2", 0 gives "3" and 1 gives "6"; each null check comes before
        // its comparison, so a null code is never unboxed.
        return code != null && code == 2 ? "2" : ((code != null && code == 0) ? "3" : ((code != null && code == 1) ? "6" : ""));
    }
}
