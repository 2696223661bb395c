/*
 * Holds one notification's payload, its display host and its flags, and hands itself to the shared
 * NotifyManager for display. Fluent setters configure an instance. show() then requires a type
 * other than -1, refreshes the host view if one is attached and registers the notification with
 * the manager. cancelNotification removes notifications by type. Only the primitive fields go
 * through a Parcel, so data, host and autoDismiss are lost when an instance is rebuilt from one.
 */
package com.syronix.iot.union.notifymessage;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ext.union.lib.common.notify.BaseNotifyView;
import ext.union.lib.common.notify.NotifyManager;

public class CustomNotification<T> implements Parcelable {
    public BaseNotifyView<T> host;
    public T data;
    public int delay = 0;
    public int count = 0;
    public boolean enabled = true;
    public boolean dismissed;
    /**
     * -1 marks an unset type; checkType rejects it, so setType must be called before show.
     */
    public int type = -1;

    public boolean silent;
    public boolean autoDismiss;

    public CustomNotification() {
    }

    /**
     * Takes only a type, not an instance; NotifyManager decides what is removed.
     */
    public static void cancelNotification(int type) {
        NotifyManager.getInstance().cancelNotify(type);
    }

    public final void checkType() {
        if (type == -1) {
            throw new IllegalArgumentException("type should be set");
        }
    }

    @Nullable
    public Activity getActivity() {
        // Returns null when no host is attached, so callers must check before using the Activity.
        return host == null ? null : host.getActivity();
    }

    @Nullable
    public T getData() {
        return this.data;
    }

    public BaseNotifyView<T> getHost() {
        return this.host;
    }

    public int getCount() {
        return count;
    }

    public int getDelay() {
        return delay;
    }

    public CustomNotification<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public CustomNotification<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * If notify is false or no host is attached, only the field changes, and the view keeps the
     * old data until the next update or show.
     */
    public CustomNotification<T> setDataAndNotify(T data, boolean notify) {
        this.data = data;

        if (notify && getHost() != null) {
            getHost().update(this);
        }

        return this;
    }

    public CustomNotification<T> setHost(BaseNotifyView<T> host) {
        this.host = host;
        return this;
    }

    public CustomNotification<T> setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public CustomNotification<T> setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public CustomNotification<T> setType(int type) {
        this.type = type;
        return this;
    }

    public void show() {
        // Runs first, so an unset type throws IllegalArgumentException before the host is updated
        // or the manager sees the notification.
        checkType();
        if (host != null) {
            host.update(this);
        }

        // Runs even when host is null, so the manager also receives notifications that have no
        // view bound.
        NotifyManager.getInstance().addNotification(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; host, data and autoDismiss
        // are not written.
        dest.writeInt(this.delay);
        dest.writeInt(this.count);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.dismissed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.silent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * A rebuilt instance has host and data null and autoDismiss false, because the parcel does not
     * carry them.
     */
    public CustomNotification(Parcel in) {
        this.delay = in.readInt();
        this.count = in.readInt();
        // Any nonzero byte reads back as true.
        this.dismissed = in.readByte() != 0;
        this.silent = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * Uses the raw type, so instances read back carry no type argument.
     */
    public static final Creator<CustomNotification> CREATOR = new Creator<CustomNotification>() {
        @Override
        public CustomNotification createFromParcel(Parcel source) {
            return new CustomNotification(source);
        }

        @Override
        public CustomNotification[] newArray(int size) {
            return new CustomNotification[size];
        }
    };
}
