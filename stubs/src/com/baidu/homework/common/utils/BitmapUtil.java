package com.baidu.homework.common.utils;

import android.graphics.BitmapFactory;
import android.graphics.Point;

/** Stand-in for the vendor utility (not served): an image file's width and height, read from its header. */
public class BitmapUtil {
    public static Point getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
