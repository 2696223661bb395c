package com.syronix.iot.union.transition;

import android.os.Parcel;
import android.os.Parcelable;

/** The on-screen rectangle (and content size) a call window animates from, carried under "ANIM_PARAM". */
public class TransitionParam implements Parcelable {
    public int width;
    public int height;
    public int left;
    public int right;
    public int top;
    public int bottom;

    public TransitionParam() {
    }

    protected TransitionParam(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        left = in.readInt();
        right = in.readInt();
        top = in.readInt();
        bottom = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(left);
        dest.writeInt(right);
        dest.writeInt(top);
        dest.writeInt(bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TransitionParam{width=" + width + ", height=" + height + ", left=" + left + ", right=" + right
                + ", top=" + top + ", bottom=" + bottom + "}";
    }

    public static final Creator<TransitionParam> CREATOR = new Creator<TransitionParam>() {
        @Override
        public TransitionParam createFromParcel(Parcel in) {
            return new TransitionParam(in);
        }

        @Override
        public TransitionParam[] newArray(int size) {
            return new TransitionParam[size];
        }
    };
}
