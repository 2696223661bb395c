// Stand-in for the image selector library (not served): how it loads a picture into a view.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView, boolean isList);

    void setImageLoader(Fragment fragment, boolean idle);
}
