// View binding of layout/item_watch_contact (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemWatchContactBinding {
    private final View rootView;
    public final ImageView avatarIv;
    public final TextView contactBinderView;
    public final TextView nameTv;
    public final TextView phoneTv;
    public final TextView shortNumTv;

    private ItemWatchContactBinding(View rootView, ImageView avatarIv, TextView contactBinderView, TextView nameTv, TextView phoneTv, TextView shortNumTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.contactBinderView = contactBinderView;
        this.nameTv = nameTv;
        this.phoneTv = phoneTv;
        this.shortNumTv = shortNumTv;
    }

    public View getRoot() { return rootView; }

    public static ItemWatchContactBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemWatchContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_watch_contact, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemWatchContactBinding bind(View root) {
        return new ItemWatchContactBinding(root, (ImageView) root.findViewById(R.id.avatar_iv), (TextView) root.findViewById(R.id.contact_binder_view), (TextView) root.findViewById(R.id.name_tv), (TextView) root.findViewById(R.id.phone_tv), (TextView) root.findViewById(R.id.short_num_tv));
    }
}
