package com.syronix.iot.union.mod.page.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syronix.iot.union.mod.page.loadsir.callback.Callback;
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback;

import java.util.List;

/**
 * The state pages registered on one target view: the target is moved into a LoadLayout that
 * takes its place in the parent.
 */
public class LoadService<T> {
    private final LoadLayout loadLayout;
    private final Convertor<T> convertor;

    LoadService(Convertor<T> convertor, View oldContent, Callback.OnReloadListener onReloadListener,
                LoadSir.Builder builder, boolean showDefault) {
        this.convertor = convertor;
        Context context = oldContent.getContext();
        ViewGroup parent = (ViewGroup) oldContent.getParent();
        ViewGroup.LayoutParams params = oldContent.getLayoutParams();
        int index = 0;
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == oldContent) {
                    index = i;
                    break;
                }
            }
            parent.removeView(oldContent);
        }
        loadLayout = new LoadLayout(context, onReloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, context, onReloadListener));
        if (parent != null) {
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            parent.addView(loadLayout, index, params);
        }
        List<Callback> callbacks = builder.getCallbacks();
        for (Callback callback : callbacks) {
            loadLayout.setupCallback(callback);
        }
        Class<? extends Callback> defaultCallback = builder.getDefaultCallback();
        if (showDefault && defaultCallback != null) {
            loadLayout.showCallback(defaultCallback);
        } else {
            loadLayout.showCallback(SuccessCallback.class);
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showWithConvertor(T t) {
        if (convertor == null) {
            throw new IllegalArgumentException("You haven't set the Convertor.");
        }
        loadLayout.showCallback(convertor.map(t));
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, TransportExcute transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
