/*
 * Reads Unicode code points from UTF-16 text, joining a valid surrogate pair and otherwise
 * returning the single char, and reports how many chars a code point takes.
 */
package text.unicode;

public final class CodePointHelper {

    public static final CodePointHelper INSTANCE = new CodePointHelper();

    public final int codePointAt(CharSequence charSequence, int i) {
        char high = charSequence.charAt(i);
        // A high surrogate at the last index, or one not followed by a low surrogate, is returned
        // alone as its own value.
        if (isHighSurrogate(high) && i + 1 < charSequence.length()) {
            char low = charSequence.charAt(i + 1);
            if (isLowSurrogate(low)) {
                return toCodePoint(high, low);
            }
        }
        return high;
    }

    public final boolean isHighSurrogate(char c) {
        return c >= 55296 && c < 56320;
    }

    public final boolean isLowSurrogate(char c) {
        return c >= 56320 && c < 57344;
    }

    // Combines a surrogate pair into a supplementary code point.
    public final int toCodePoint(char high, char low) {
        // Shifting by the char '\n' means shifting by 10; for example, high 55296 and low 56320
        // give 56623104 + 56320 - 56613888 = 65536.
        return (high << '\n') + low + -56613888;
    }

    public final int charCount(int codePoint) {
        return codePoint >= 65536 ? 2 : 1;
    }
}
