/*
 * Turns integers into display strings: a short count with a K suffix, or the number written in
 * Chinese digits and place units.
 */
package app.common;

public class NumberFormatter {

    public static final String[] digitNames = new String[] { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    public static final String[] unitNames = new String[] { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千" };

    public static String formatCount(Integer count) {
        // Values below 1000, negatives included, are returned unchanged; larger ones are truncated
        // to whole thousands, so 1999 gives "1K" and 25500 gives "25K".
        if (count < 1000) {
            return String.valueOf(count);
        } else {
            int k = count / 1000;
            return k + "K";
        }
    }
    
    public static String toChineseNumber(int number) {
        StringBuffer buffer = new StringBuffer();
        boolean negative = false;
        if (number < 0) {
            negative = true;
            number = number * -1;
        }
        int n = number;
        int remainder;
        String digit;
        // Pairs each digit with its place unit from the lowest digit up, then the regexes trim the
        // zeros; 1005 first builds "一千零百零十五" and ends as "一千零五". An input of 0 skips the loop and
        // returns an empty string.
        for (int i = 0; n > 0; i++) {
            remainder = n % 10;
            digit = digitNames[remainder];
            String unit = unitNames[i];
            buffer.insert(0, digit + unit);
            n = n / 10;
        }
        if (negative) {
            buffer.insert(0, "负");
        }
        return buffer.toString()
                .replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零")
                .replaceAll("零+", "零")
                .replaceAll("零$", "");
    }
}
