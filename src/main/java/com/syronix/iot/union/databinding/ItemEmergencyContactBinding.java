// View binding of layout/item_emergency_contact (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemEmergencyContactBinding {
    private final View rootView;
    public final ImageView contactAvatar;
    public final TextView nameTv;
    public final TextView phoneNumTv;
    public final TextView shortNumTv;

    private ItemEmergencyContactBinding(View rootView, ImageView contactAvatar, TextView nameTv, TextView phoneNumTv, TextView shortNumTv) {
        this.rootView = rootView;
        this.contactAvatar = contactAvatar;
        this.nameTv = nameTv;
        this.phoneNumTv = phoneNumTv;
        this.shortNumTv = shortNumTv;
    }

    public View getRoot() { return rootView; }

    public static ItemEmergencyContactBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemEmergencyContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_emergency_contact, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemEmergencyContactBinding bind(View root) {
        return new ItemEmergencyContactBinding(root, (ImageView) root.findViewById(R.id.contact_avatar), (TextView) root.findViewById(R.id.name_tv), (TextView) root.findViewById(R.id.phone_num_tv), (TextView) root.findViewById(R.id.short_num_tv));
    }
}
