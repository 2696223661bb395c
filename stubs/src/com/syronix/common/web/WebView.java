package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the hybrid library's web view wrapper (the X5 engine is not served): the system web view. */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
