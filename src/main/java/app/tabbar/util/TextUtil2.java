/*
 * identity returns its argument as is, null included; the tab classes route label text through it.
 */
package app.tabbar.util;

public class TextUtil2 {
    public TextUtil2() {
    }

    public static String identity(String str) {
        return str;
    }
}
