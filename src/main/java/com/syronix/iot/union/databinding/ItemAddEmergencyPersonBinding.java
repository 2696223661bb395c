// View binding of layout/item_add_emergency_person (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class ItemAddEmergencyPersonBinding {
    private final View rootView;

    private ItemAddEmergencyPersonBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() { return rootView; }

    public static ItemAddEmergencyPersonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static ItemAddEmergencyPersonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_emergency_person, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemAddEmergencyPersonBinding bind(View root) {
        return new ItemAddEmergencyPersonBinding(root);
    }
}
