/*
 * Shows a centered dialog that offers an app update and drives its download through
 * DownLoadApkManger. showUpdate copies a DownloadTasks into the argument bundle, and onCreate
 * reads it back into the public fields. onViewCreated binds the views, fills the title and
 * description, installs the back-key handler and then calls prepare with this fragment as the UI
 * listener. The manager reports state through result, which updateDownloadState turns into button
 * text and progress visibility, while taps on the OK button go back to the manager's handleClick.
 * The same eight bundle keys are shared by showUpdate, onCreate, onSaveInstanceState and
 * onViewStateRestored, so they must stay in step.
 */
package com.syronix.iot.union.appuploadlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syronix.iot.union.appuploadlib.view.MultipleTextView;

import app.download.ApkDownloadUtils;
import app.download.DownLoadInfo;
import app.download.DownloadTasks;
import app.log.facade.TaggedLogWriter;
import app.ui.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UpdateFragment extends BaseDialogFragment implements View.OnClickListener, DownLoadApkManger.OnFileUIListener {

    private final static String TAG = "UpdateFragment: ";

    public ProgressBar mProgressBar;
    public TextView mProgressText, mOkButton;
    public ImageView mCloseButton;
    public String apkUrl, apkName, packageName, appMd5;
    public TextView mTitleTop;
    public FragmentActivity mActivity;
    public ScrollView mUpdateDesc;
    public MultipleTextView mUpdateDescMt;
    public ArrayList<String> desc;
    /**
     * Read from the "isUpdate" key, not a key of its own name; true hides the close icon, swallows
     * the back key and makes canDismiss return false.
     */
    public boolean forceUpdate;
    public TextView mCloseText;
    public boolean isClosedTest;
    public String version;

    /**
     * Builds the fragment from the task and shows it in the host fragment's child FragmentManager,
     * so the dialog belongs to that fragment. If the host has no activity, nothing is shown and
     * only a log line is written, but the unshown instance is still returned.
     */
    public static UpdateFragment showUpdate(Fragment fragment, DownloadTasks downloadTasks) {
        UpdateFragment update = new UpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("apk_url", downloadTasks.getApkUrl());
        bundle.putStringArrayList("desc", downloadTasks.getDesc());
        bundle.putString("apkName", downloadTasks.getApkName());
        bundle.putBoolean("isUpdate", downloadTasks.isUpdate());
        bundle.putString("packageName", downloadTasks.getPackageName());
        bundle.putString("appMd5",downloadTasks.getAppMd5());
        bundle.putBoolean("isClosedTest",downloadTasks.isClosedTest());
        bundle.putString("version",downloadTasks.getVersion());

        update.setArguments(bundle);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager manager = fragment.getChildFragmentManager();
            update.showDialog(manager);
            ActivityUtils.onDialogShown(activity);
        } else {
            TaggedLogWriter.infoWithTag(TAG, "showFragment fragment content null");
        }
        return update;
    }

    @Override
    public boolean canDismiss() {
        return !forceUpdate;
    }

    @Override
    public void onViewCreated(View rootView) {
        // initView must run first because setupContent and the later steps read the view fields it
        // assigns.
        initView(rootView);
        setupContent();
        setupKeyListener();
        // With no package name in the arguments, the host activity's own package is used; this
        // relies on onAttach having already set mActivity.
        if (packageName == null) {
            packageName = mActivity.getPackageName();
        }

        // The activity is passed only weakly, and this fragment is the listener whose result
        // method receives every state change.
        DownLoadApkManger.Companion.getInstance().prepare(
                new DownLoadInfo(apkUrl,appMd5,apkName,packageName),
                new WeakReference<>(mActivity), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_app;
    }

    public final void initView(View rootView) {
        mTitleTop = (TextView) rootView.findViewById(R.id.tv_update_title);
        mProgressText = (TextView) rootView.findViewById(R.id.tv_update_progress);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_update_progress);
        mCloseButton = (ImageView) rootView.findViewById(R.id.iv_update_close);
        mOkButton = (TextView) rootView.findViewById(R.id.tv_update_ok);
        mUpdateDesc = rootView.findViewById(R.id.sv_update_desc);
        mUpdateDescMt = rootView.findViewById(R.id.multiple_update_desc);
        mCloseText = rootView.findViewById(R.id.tv_close_text);
    }

    /**
     * 6 下载
     * 7 下载中
     * 8 安装
     * 9 错误
     * 10 暂停
     */

    @SuppressLint("SetTextI18n")
    public final void updateDownloadState(int stateCode, int downloadProgress, boolean isShowProgress) {
        // Maps the manager's state code to the UI, and codes outside 6 to 10 change nothing.
        // Progress values apply only for code 7 with isShowProgress true: (7, 42, true) sets the
        // bar to 42 and the text to "正在下载42%", while (7, 42, false) shows bar and text unchanged.
        // Codes 7 and 10 hide the OK button, so it cannot be tapped while a download runs or is
        // paused.
        switch (stateCode) {

            case 6:
                //下载
                mOkButton.setText("立即升级");
                mProgressBar.setVisibility(View.GONE);
                mProgressText.setVisibility(View.GONE);
                break;
            case 7:
                //下载中
                mOkButton.setText("下载中……");
                mOkButton.setVisibility(View.GONE);
                mProgressText.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                if (isShowProgress) {
                    mProgressBar.setProgress(downloadProgress);
                    mProgressText.setText("正在下载" + downloadProgress + "%");
                }
                break;
            case 8:
                //安装
                mOkButton.setText("开始安装");
                mOkButton.setVisibility(View.VISIBLE);
                mProgressText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case 9:
                //错误
                mOkButton.setText("下载错误，点击重试");
                mOkButton.setVisibility(View.VISIBLE);
                mProgressText.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);

                // Besides the UI change, the error is also handed to ApkDownloadUtils together
                // with the APK name.
                ApkDownloadUtils.onDownloadError(mActivity,apkName);
                break;
            case 10:
                //暂停
                mOkButton.setText("暂停下载");
                mOkButton.setVisibility(View.GONE);
                mProgressText.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                //无操作
                break;

        }
    }

    //关闭回调
    public final void onCloseClick() {
        // Reached from onClick through the close icon, which setupContent hides when forceUpdate
        // is true.
        dismissDialog();
    }

    //确定回调
    public final void onOkClick() {
        // The fragment passes no state along; which action a tap triggers is decided by the
        // manager.
        DownLoadApkManger.Companion.getInstance().handleClick();
    }

    public final void setupKeyListener() {
        // Without a dialog, no key listener is set and the back key is not intercepted.
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
    }

    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the key event, so on a forced update the back key does not close
        // the dialog; other keys are never consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return forceUpdate;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; both clickable views get this listener in setupContent.
        int id = v.getId();
        if (id == R.id.tv_update_ok) {
            onOkClick();
        } else if (id == R.id.iv_update_close) {
            onCloseClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocation(BaseDialogFragment.Local.CENTER);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default, so forceUpdate and isClosedTest stay
        // false and the dialog can be closed.
        if (bundle != null) {
            apkUrl = bundle.getString("apk_url");
            desc = bundle.getStringArrayList("desc");
            apkName = bundle.getString("apkName");
            forceUpdate = bundle.getBoolean("isUpdate");
            packageName = bundle.getString("packageName");
            appMd5 = bundle.getString("appMd5");
            isClosedTest = bundle.getBoolean("isClosedTest");
            version = bundle.getString("version");
            TaggedLogWriter.infoWithTag(TAG, "onCreate");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Uses the same keys as the argument bundle, so onViewStateRestored can read them
            // back.
            outState.putString("apk_url", apkUrl);
            outState.putStringArrayList("desc", desc);
            outState.putString("apkName", apkName);
            outState.putBoolean("isUpdate", forceUpdate);
            outState.putString("packageName", packageName);
            outState.putString("appMd5",appMd5);
            outState.putBoolean("isClosedTest",isClosedTest);
            outState.putString("version",version);
            TaggedLogWriter.infoWithTag(TAG, "onSaveInstanceState");
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Overwrites the fields with the saved values; setupContent is not called again, so views
        // already filled keep their text.
        if (savedInstanceState != null) {
            apkUrl = savedInstanceState.getString("apk_url");
            desc = savedInstanceState.getStringArrayList("desc");
            apkName = savedInstanceState.getString("apkName");
            forceUpdate = savedInstanceState.getBoolean("isUpdate");
            packageName = savedInstanceState.getString("packageName");
            appMd5 = savedInstanceState.getString("appMd5");
            isClosedTest = savedInstanceState.getBoolean("isClosedTest");
            version = savedInstanceState.getString("version");
            TaggedLogWriter.infoWithTag(TAG, "onViewStateRestored");
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupContent() {
        // The bar runs from 0 to 100, matching the percentage shown in the progress text.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        // A null or empty list falls back to a single default line.
        if (desc != null && desc.size() > 0) {
            mUpdateDescMt.setData(desc,true);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add("发现新版本，更新体验最新功能！");
            mUpdateDescMt.setData(list,true);
        }
        // The OK button is shown either way; only the close icon depends on forceUpdate.
        if (forceUpdate) {
            mOkButton.setVisibility(View.VISIBLE);
            mCloseButton.setVisibility(View.GONE);
        } else {
            mOkButton.setVisibility(View.VISIBLE);
            mCloseButton.setVisibility(View.VISIBLE);
        }

        // A closed-test invite swaps the description for the close text and puts the version in a
        // smaller title, e.g. version "2.1" gives "恭喜获得2.1内测体验资格" at size 14; otherwise the
        // generic title is used at size 18.
        if(isClosedTest){
            mCloseText.setVisibility(View.VISIBLE);
            mUpdateDesc.setVisibility(View.GONE);
            mTitleTop.setText("恭喜获得"+version+"内测体验资格");
            mTitleTop.setTextSize(14);
        }else {
            mCloseText.setVisibility(View.GONE);
            mUpdateDesc.setVisibility(View.VISIBLE);
            mTitleTop.setText("发现新版本！");
            mTitleTop.setTextSize(18);
        }

        mOkButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
    }

    @Override
    public void result(int code, int progress, boolean isFormProgress) {
        // isFormProgress is passed on as isShowProgress.
        updateDownloadState(code, progress, isFormProgress);
    }
}
