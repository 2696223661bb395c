/*
 * Screen metric helpers; density and resolution are cached as strings in static fields after the
 * first non-empty value.
 */
package datareport.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static String resolution = "";
    public static String diagonal = "";
    public static String density = "";

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // From API 17 the real size includes system bars; any failure leaves the point at 0,0.
            if (Build.VERSION.SDK_INT >= 17 ) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
        } catch (Exception e) {
        }
        return point;
    }

    public static String getDensity(Context context) {
        if (TextUtils.isEmpty(density)) {
            // For example, a density of 2.75 is stored as 2.75 in text.
            density = context.getResources().getDisplayMetrics().density + "";
        }

        return density;
    }

    public static String getDiagonal(Context context) {
        if (TextUtils.isEmpty(diagonal)) {
            try {
                Point point = getScreenSize(context);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Pixels divided by dots per inch give inches per side; e.g. 1080 x 1920 at 400
                // dpi gives 2.7 and 4.8, so sqrt(7.29 + 23.04) is about 5.51.
                double x = Math.pow(point.x / dm.xdpi, 2);
                double y = Math.pow(point.y / dm.ydpi, 2);
                return Math.sqrt(x + y) + "";
            } catch (Exception e) {
            }
        }

        return diagonal;
    }

    public static String getResolution(Context context) {
        if (TextUtils.isEmpty(resolution)) {
            Point point = getScreenSize(context);
            // Height comes first: a point of 1080 x 2340 gives 2340x1080.
            resolution = point.y + "x" + point.x;
        }

        return resolution;
    }

}
