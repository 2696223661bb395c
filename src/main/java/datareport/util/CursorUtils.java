/*
 * Closes a cursor, doing nothing when it is null.
 */
package datareport.util;

import android.database.Cursor;

public class CursorUtils {

    public static void closeQuietly(final Cursor cursor) {
        if (cursor == null) {
            return;
        }
        cursor.close();
    }
}
