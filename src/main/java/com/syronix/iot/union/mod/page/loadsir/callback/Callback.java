package com.syronix.iot.union.mod.page.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One state page (loading, empty, error, ...) of a LoadLayout. Subclasses give the layout in
 * onCreateView; a tap on the page reloads unless onReloadEvent takes it.
 */
public abstract class Callback implements Serializable {
    private transient View rootView;
    private transient Context context;
    private OnReloadListener onReloadListener;
    private boolean successViewVisible;

    public Callback() {
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        int resId = onCreateView();
        if (resId == 0 && rootView != null) {
            return rootView;
        }
        if (onBuildView(context) != null) {
            rootView = onBuildView(context);
        }
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    protected View onBuildView(Context context) {
        return null;
    }

    public boolean getSuccessVisible() {
        return successViewVisible;
    }

    public void setSuccessVisible(boolean visible) {
        this.successViewVisible = visible;
    }

    /** @return true when the tap is handled here and no reload must follow */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public OnReloadListener getOnReloadListener() {
        return onReloadListener;
    }

    /** A deep copy of this callback for another page (state pages are not shared). */
    public Callback copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (Callback) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return this;
        }
    }

    public View obtainRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
        }
        return rootView;
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
