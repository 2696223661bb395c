package core.union.iot.ui.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.syronix.iot.union.window.inter.IClickListener;
import com.syronix.iot.union.window.inter.IFloatView;
import com.syronix.iot.union.window.inter.ILifecycleListener;
import com.syronix.iot.union.window.view.WindowLayout;

import app.common.log.Logger2;
import app.ui.click.ItemClickForwarder;
import core.union.iot.ui.floatwindow.config.ParamsConfig;

/**
 * A float window over other apps: a WindowLayout holding one content layout, added to the
 * WindowManager as an application overlay. Without the overlay permission show() logs and stays hidden.
 */
public class CallVideoLayout implements IFloatView {

    private final Context context;
    private final WindowManager windowManager;
    private final WindowLayout windowLayout;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View contentView;
    private ILifecycleListener lifecycleListener;
    private boolean showing;

    public CallVideoLayout(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.windowLayout = new WindowLayout(this.context);
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public CallVideoLayout setContentLayout(int layoutId) {
        windowLayout.removeAllViews();
        contentView = LayoutInflater.from(context).inflate(layoutId, windowLayout, false);
        windowLayout.addView(contentView);
        return this;
    }

    public CallVideoLayout setLayoutRes(int layoutId) {
        return setContentLayout(layoutId);
    }

    public CallVideoLayout setLayoutId(int layoutId) {
        return setContentLayout(layoutId);
    }

    @Override
    public CallVideoLayout setParamsConfig(ParamsConfig config) {
        setSize(config.width, config.height);
        return setGravity(config.gravity, config.x, config.y);
    }

    @Override
    public CallVideoLayout setGravity(int gravity, int xOffset, int yOffset) {
        layoutParams.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
        return this;
    }

    @Override
    public CallVideoLayout setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
        return this;
    }

    public CallVideoLayout setListener(ILifecycleListener listener) {
        this.lifecycleListener = listener;
        return this;
    }

    public CallVideoLayout setStateListener(ILifecycleListener listener) {
        return setListener(listener);
    }

    /** The view of the given id in the content gets the click listener, told which window it is in. */
    public CallVideoLayout setOnViewClick(int viewId, IClickListener listener) {
        View view = windowLayout.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(new ItemClickForwarder(this, listener));
        }
        return this;
    }

    public CallVideoLayout setViewListener(int viewId, IClickListener listener) {
        return setOnViewClick(viewId, listener);
    }

    public CallVideoLayout setClickListener(int viewId, IClickListener listener) {
        return setOnViewClick(viewId, listener);
    }

    public void show() {
        if (showing) {
            return;
        }
        try {
            windowManager.addView(windowLayout, layoutParams);
            showing = true;
            if (lifecycleListener != null) {
                lifecycleListener.onShow(this);
            }
        } catch (RuntimeException e) {
            Logger2.error("FloatWindow", "show failed: " + e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager.removeView(windowLayout);
        } catch (RuntimeException e) {
            Logger2.error("FloatWindow", "dismiss failed: " + e.getMessage(), e);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onDismiss(this);
        }
    }

    /** Dismisses the window and drops its content; the object is not shown again. */
    public void release() {
        dismiss();
        windowLayout.removeAllViews();
        if (lifecycleListener != null) {
            lifecycleListener.onRecycler(this);
        }
        lifecycleListener = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isShown() {
        return showing;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return windowLayout;
    }

    public View getLayout() {
        return windowLayout;
    }

    public View getRootLayout() {
        return windowLayout;
    }

    public View getWindowLayout() {
        return windowLayout;
    }

    public View getSourceView() {
        return windowLayout;
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public WindowManager.LayoutParams getSourceParams() {
        return layoutParams;
    }
}
