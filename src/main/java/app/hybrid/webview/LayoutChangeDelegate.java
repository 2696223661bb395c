/*
 * Layout-change listener that forwards each callback to a wrapped listener, with all nine
 * coordinates unchanged. When built with the no-argument constructor or a null listener, it
 * ignores every call.
 */
package app.hybrid.webview;

import android.view.View;

// layout发生变化监听器执行的代理类
public class LayoutChangeDelegate extends LayoutChangeBase {
    public View.OnLayoutChangeListener layoutChangeListener;

    public LayoutChangeDelegate() {

    }

    public LayoutChangeDelegate(View.OnLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }
    }
}
