// View binding of layout/fragment_watch_scan_answer (a build-generated class in the original; written from its callers).
package com.syronix.iot.union.databinding;

import android.view.*;
import android.widget.*;
import com.syronix.iotunion.R;

public final class FragmentWatchScanAnswerBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final ImageView ivStudyModeFirst;
    public final ImageView ivStudyModeSecond;
    public final TextView tvStudyModeFirst;
    public final TextView tvStudyModeSecond;

    private FragmentWatchScanAnswerBinding(View rootView, ImageView ivBack, ImageView ivStudyModeFirst, ImageView ivStudyModeSecond, TextView tvStudyModeFirst, TextView tvStudyModeSecond) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivStudyModeFirst = ivStudyModeFirst;
        this.ivStudyModeSecond = ivStudyModeSecond;
        this.tvStudyModeFirst = tvStudyModeFirst;
        this.tvStudyModeSecond = tvStudyModeSecond;
    }

    public View getRoot() { return rootView; }

    public static FragmentWatchScanAnswerBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static FragmentWatchScanAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watch_scan_answer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentWatchScanAnswerBinding bind(View root) {
        return new FragmentWatchScanAnswerBinding(root, (ImageView) root.findViewById(R.id.iv_back), (ImageView) root.findViewById(R.id.iv_study_mode_first), (ImageView) root.findViewById(R.id.iv_study_mode_second), (TextView) root.findViewById(R.id.tv_study_mode_first), (TextView) root.findViewById(R.id.tv_study_mode_second));
    }
}
