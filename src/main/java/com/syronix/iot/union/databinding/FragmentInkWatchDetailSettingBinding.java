// View binding of layout/fragment_ink_watch_detail_setting (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class FragmentInkWatchDetailSettingBinding {
    private final View rootView;
    public final TextView clConnecting;
    public final TextView groupControls;
    public final ImageView ivBack;
    public final View padVideoCallViewModel;
    public final View remoteTextureView;
    public final RelativeLayout rlHelpCenter;
    public final RelativeLayout rlPhone;
    public final TextView rtvTime;
    public final TextView tvPhone;
    public final TextView tvRoleHint;
    public final TextView tvUnbind;

    private FragmentInkWatchDetailSettingBinding(View rootView, TextView clConnecting, TextView groupControls, ImageView ivBack, View padVideoCallViewModel, View remoteTextureView, RelativeLayout rlHelpCenter, RelativeLayout rlPhone, TextView rtvTime, TextView tvPhone, TextView tvRoleHint, TextView tvUnbind) {
        this.rootView = rootView;
        this.clConnecting = clConnecting;
        this.groupControls = groupControls;
        this.ivBack = ivBack;
        this.padVideoCallViewModel = padVideoCallViewModel;
        this.remoteTextureView = remoteTextureView;
        this.rlHelpCenter = rlHelpCenter;
        this.rlPhone = rlPhone;
        this.rtvTime = rtvTime;
        this.tvPhone = tvPhone;
        this.tvRoleHint = tvRoleHint;
        this.tvUnbind = tvUnbind;
    }

    public View getRoot() { return rootView; }

    public static FragmentInkWatchDetailSettingBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FragmentInkWatchDetailSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ink_watch_detail_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentInkWatchDetailSettingBinding bind(View root) {
        return new FragmentInkWatchDetailSettingBinding(root, (TextView) root.findViewById(R.id.cl_connecting), (TextView) root.findViewById(R.id.group_controls), (ImageView) root.findViewById(R.id.iv_back), root.findViewById(R.id.pad_video_call_view_model), root.findViewById(R.id.remote_texture_view), (RelativeLayout) root.findViewById(R.id.rl_help_center), (RelativeLayout) root.findViewById(R.id.rl_phone), (TextView) root.findViewById(R.id.rtv_time), (TextView) root.findViewById(R.id.tv_phone), (TextView) root.findViewById(R.id.tv_role_hint), (TextView) root.findViewById(R.id.tv_unbind));
    }
}
