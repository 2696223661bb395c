/*
 * Carries a thrown error's thread name, two message strings and stack trace between processes as a
 * Parcelable. writeToParcel writes the three strings, a count and each stack frame through
 * writeSerializable. The Parcel constructor reads them back in the same order. Frames are decoded
 * by readStackTraceElement, which accepts only StackTraceElement data and turns any other content
 * into BadParcelableException.
 */
package com.syronix.iot.union.mod.logclient.bean;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class ThrowableBean implements Parcelable {
    /**
     * Used by Parcel-based readers to rebuild beans through the constructor that takes a Parcel.
     */
    public static final Parcelable.Creator<com.syronix.iot.union.mod.logclient.bean.ThrowableBean> CREATOR = new Parcelable.Creator<ThrowableBean>() {
        @Override
        public com.syronix.iot.union.mod.logclient.bean.ThrowableBean createFromParcel(Parcel parcel) {
            return new com.syronix.iot.union.mod.logclient.bean.ThrowableBean(parcel);
        }

        @Override
        public com.syronix.iot.union.mod.logclient.bean.ThrowableBean[] newArray(int i) {
            return new com.syronix.iot.union.mod.logclient.bean.ThrowableBean[i];
        }
    };
    public String detailMessage;
    public String message;
    public java.lang.StackTraceElement[] stackTrace;
    public String threadName;

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    public ThrowableBean(java.lang.String threadName, java.lang.String message, java.lang.String detailMessage, java.lang.StackTraceElement[] stackTrace) {
        this.threadName = threadName;
        this.message = message;
        this.detailMessage = detailMessage;
        this.stackTrace = stackTrace;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.threadName);
        parcel.writeString(this.message);
        parcel.writeString(this.detailMessage);
        java.lang.StackTraceElement[] stackTraceElementArr = this.stackTrace;
        int i = 0;
        // A null trace is written as a count of 0, and so is an empty array; both read back as a
        // null stackTrace.
        int length = stackTraceElementArr == null ? 0 : stackTraceElementArr.length;
        parcel.writeInt(length);
        while (i < length) {
            // writeSerializable stores each frame as its class name followed by a byte array of
            // Java-serialized data, the layout readStackTraceElement expects.
            parcel.writeSerializable(this.stackTrace[i]);
            i++;
        }
    }

    public ThrowableBean(Parcel parcel) {
        this.threadName = parcel.readString();
        this.message = parcel.readString();
        this.detailMessage = parcel.readString();
        int length = parcel.readInt();
        // Rejects counts larger than the bytes left before allocating the array. For example, a
        // count of 1,000,000 with 200 bytes remaining throws instead of allocating a million
        // slots.
        if (length > parcel.dataAvail()) {
            throw new BadParcelableException("Invalid stack trace length " + length);
        }
        // A zero or negative count leaves stackTrace null.
        if (length > 0) {
            this.stackTrace = new java.lang.StackTraceElement[length];
            for (int i = 0; i < length; i++) {
                this.stackTrace[i] = readStackTraceElement(parcel);
            }
        }
    }

    /**
     * Mirrors writeSerializable: a null class name means a null frame. Otherwise the name must be
     * StackTraceElement's, followed by the serialized bytes.
     */
    private static java.lang.StackTraceElement readStackTraceElement(Parcel parcel) {
        final String name = parcel.readString();
        if (name == null) {
            return null;
        }
        if (!java.lang.StackTraceElement.class.getName().equals(name)) {
            throw new BadParcelableException("Unexpected serializable class " + name);
        }
        byte[] bytes = parcel.createByteArray();
        if (bytes == null) {
            throw new BadParcelableException("Missing data for " + name);
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {
                // resolveClass runs for each class descriptor in the stream, so any class other
                // than StackTraceElement is refused before it is loaded.
                if (!java.lang.StackTraceElement.class.getName().equals(desc.getName())) {
                    throw new java.io.InvalidClassException(desc.getName(), "Unexpected class");
                }
                return super.resolveClass(desc);
            }
        }) {
            Object obj = in.readObject();
            // Second check on the decoded object; a null object passes through as a null frame.
            if (obj != null && !(obj instanceof java.lang.StackTraceElement)) {
                throw new BadParcelableException("Unexpected serializable object " + name);
            }
            return (java.lang.StackTraceElement) obj;
        } catch (java.io.IOException | ClassNotFoundException e) {
            // I/O and class lookup failures are wrapped so callers see a single
            // BadParcelableException type.
            throw new BadParcelableException(e);
        }
    }
}
