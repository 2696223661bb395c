/*
 * Upgrade dialog that shows the update prompt and then reflects download and install progress.
 * newInstance packs the DownloadTasks values into the fragment arguments and shows the dialog
 * under the parent fragment. onCreate copies those arguments into the public fields. onAttach
 * stores the host activity, and onViewCreated binds the views and hands a DownLoadInfo to the
 * DownLoadApkManger singleton with this fragment as its UI listener. The manager reports back
 * through result, which drives updateStatus, and button taps go back to it through handleClick.
 * The isUpdate flag marks a forced upgrade: it blocks the back key, and closing the dialog then
 * exits the app.
 */
package com.syronix.iot.union.appuploadlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syronix.iot.union.roundcorner.view.RoundTextView;

import app.ui.ActivityDialogHelper;
import app.activity.AppActivityManager;
import app.log.facade.LogWriter;
import app.log.facade.TaggedLogWriter;
import app.download.DownLoadInfo;
import app.download.DownloadTasks;
import app.download.InstallUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 应用升级
 *
 */

public class HomeUpdateFragment extends BaseDialogFragment implements View.OnClickListener ,DownLoadApkManger.OnFileUIListener{

    /**
     * These view fields are null until initView runs in onViewCreated, so updateStatus can only be
     * called after that point.
     */
    public TextView titleView;
    public TextView closeTextView;
    public TextView progressText;
    public ProgressBar progressBar;

    public RoundTextView okButton;
    public RoundTextView closeButton;
    /**
     * 应用apk下载地址
     */
    public String apkUrl;
    /**
     * 应用升级内容描述
     */
    public ArrayList<String> descList;

    /**
     * Null or empty falls back to a default title in initViewState.
     */
    public String title;

    /**
     * apk名
     */
    public String apkName;
    /**
     * packageName
     */
    public String packageName;
    /**
     * md5
     */
    public String appMd5;
    /**
     * 版本号
     */
    public String version;
    /**
     * true 强升级  false 弱升级
     * 强升级时按下返回键不关闭弹窗
     */
    public boolean isUpdate;

    //activity
    public FragmentActivity activity;



    /**
     * 创建更新弹框实例
     *
     * @param parentFragment 父类fragment
     */
    public static HomeUpdateFragment newInstance(@NonNull Fragment parentFragment, @NonNull DownloadTasks updateResponse) {
        // These argument keys must match the ones read in onCreate and written in
        // onSaveInstanceState; a mismatched key would leave the field null or false.
        HomeUpdateFragment dialogFragment = new HomeUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("apk_url", updateResponse.getApkUrl());
        bundle.putStringArrayList("desc", updateResponse.getDescList());
        bundle.putString("title", updateResponse.getTitle());
        bundle.putString("apkName", updateResponse.getApkName());
        bundle.putBoolean("isUpdate", updateResponse.isUpdate());
        bundle.putString("packageName", updateResponse.getPackageName());
        bundle.putString("appMd5", updateResponse.getAppMd5());
        bundle.putString("version", updateResponse.getVersion());
        dialogFragment.setArguments(bundle);

        // With no host activity the dialog is not shown and only a log line is written, yet the
        // unshown instance is still returned.
        FragmentActivity activity = parentFragment.getActivity();
        if (activity != null) {
            // The dialog is shown through the child fragment manager, so it belongs to the parent
            // fragment rather than directly to the activity.
            dialogFragment.showDialog(parentFragment.getChildFragmentManager());
            ActivityDialogHelper.onDialogShown(activity);
        } else {
            TaggedLogWriter.infoWithTag("HomeUpdateFragment: ", "showFragment fragment content null");
        }
        return dialogFragment;
    }

    @Override
    public int getLayoutId() {
        // Every id looked up in initView must exist in this layout, or findViewById returns null.
        return R$layout.fragment_update_home;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity; any other Context throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(View view) {
        // initView must run before initViewState, because initViewState uses the views it binds.
        initView(view);
        initViewState();
        setDialogKeyListener();
        // When the arguments gave no package name, the host app's own package is used; activity is
        // already set because onAttach runs before onViewCreated.
        if (packageName == null){
            packageName = activity.getPackageName();
        }
        DownLoadInfo downloadInfo = new DownLoadInfo(apkUrl, appMd5, apkName,packageName);
        // The manager receives the activity only through a weak reference, so this reference does
        // not keep the activity alive.
        WeakReference<Context> weakReferenceActivity = new WeakReference<Context>(activity);
        // Passing this as the OnFileUIListener is what routes download status back into result.
        DownLoadApkManger.Companion.getInstance().prepare(downloadInfo,weakReferenceActivity,this);
    }

    /**
     * 设置dialog的返回键监听，默认点击返回键是取消dialog显示
     */
    public final void setDialogKeyListener(){
        // getDialog can be null, and then no key listener is installed.
        if (getDialog() != null){
            getDialog().setOnKeyListener((DialogInterface dialog,int keyCode, KeyEvent event) -> handleKeyEvent(dialog,keyCode, event));
        }
    }

    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event. For a forced upgrade the back key therefore does
        // nothing; otherwise false leaves the default handling in place.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (isUpdate){
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean isBackCancelable() {
        // This mirrors handleKeyEvent: back-cancel is allowed only for an optional upgrade.
        return !isUpdate;
    }

    public final void initView(View view) {
        titleView = view.findViewById(R$id.tv_update_title);
        closeTextView = view.findViewById(R$id.tv_close_text);
        progressText = view.findViewById(R$id.tv_update_progress);
        progressBar = view.findViewById(R$id.pb_update_progress);
        closeButton = view.findViewById(R$id.tv_update_close);
        okButton = view.findViewById(R$id.tv_update_ok);
    }

    @SuppressLint("SetTextI18n")
    public final void initViewState() {
        // A max of 100 makes the progress value a percentage, so the same number is used for the
        // bar and for the text.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Initial state shows both buttons with the progress area hidden until the manager reports
        // a status.
        okButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (title != null && title.length() > 0){
            titleView.setText(title);
        } else{
            titleView.setText("当前版本过低");
        }
        // Only the first description line is shown; for ["a", "b"] the text is "a", and a null or
        // empty list or a null first entry gives the default text.
        if (descList != null && descList.size() > 0 && descList.get(0) != null){
            closeTextView.setText(descList.get(0));
        }else{
            closeTextView.setText("请立即升级到新版本，体验最新功能");
        }
    }


    @SuppressLint("SetTextI18n")
    public final void updateStatus(int mStatus,int progress,boolean showProgress){
        switch (mStatus) {
            case 6:
                // Status 6 restores the initial button label with the progress area hidden,
                // without changing button visibility.
                okButton.setText("立即升级");
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                break;
            case 7: //下载中
                okButton.setText("下载中……");
                // Both buttons are hidden while downloading, so no tap reaches handleClick until a
                // later status shows them again.
                okButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // When showProgress is false only visibility changes and the last progress stays;
                // with progress 42 the bar shows 42 and the text ends in "42%".
                if (showProgress){
                    progressBar.setProgress(progress);
                    progressText.setText("正在下载" + progress + "%");
                }
                break;
            case 10: //暂停下载
                // The paused state keeps the bar and text at their last values, and the buttons
                // stay hidden.
                okButton.setText("暂停下载");
                okButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 8: //开始安装
                // The buttons come back here, so tapping ok again goes to the manager's
                // handleClick.
                okButton.setText("开始安装");
                okButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 9: //重试
                okButton.setText("错误重试");
                okButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The error state also asks InstallUtil to delete the apk file named by apkName
                // before the user retries.
                InstallUtil.deleteApkFile(activity, apkName);
                break;
            default:
                break;
        }
    }

    @Override
    public void result(int status,int progress,boolean isShowProgress) {
        // The manager's callback carries no logic of its own; all view changes happen in
        // updateStatus.
        updateStatus(status,progress,isShowProgress);
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by view id, and taps on any other view are ignored.
        if (view.getId() == R$id.tv_update_ok) {
            onOkClicked();
        } else if (view.getId() == R$id.tv_update_close) {
            onCloseClicked();
        }
    }


    /**
     * 监听器关闭按钮
     */
    public final void onCloseClicked() {
        LogWriter.write("G3E_002");
        // The dialog is dismissed before the app-exit call for a forced upgrade.
        dismissDialog();
        // Only a forced upgrade leaves the app; closing an optional one just dismisses it.
        if (isUpdate) {
            AppActivityManager.getInstance().appExist();
        }
    }

    /**
     * 监听器确定按钮
     */
    public final void onOkClicked() {
        LogWriter.write("G3E_003");
        // No status is passed along, so what a tap does is decided inside the manager.
        DownLoadApkManger.Companion.getInstance().handleClick();
    }


    /**
     * 界面参数初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog's position is set before super.onCreate runs.
        setLocation(Local.BOTTOM);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: isUpdate is false and packageName is
        // null, which onViewCreated replaces with the host package.
        if (bundle != null) {
            apkUrl = bundle.getString("apk_url");
            descList = bundle.getStringArrayList("desc");
            title = bundle.getString("title");
            apkName = bundle.getString("apkName");
            isUpdate = bundle.getBoolean("isUpdate");
            packageName = bundle.getString("packageName");
            appMd5 = bundle.getString("appMd5");
            version = bundle.getString("version");
            TaggedLogWriter.infoWithTag("HomeUpdateFragment: ","onCreate");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存参数信息
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The same keys as the arguments are used, so onViewStateRestored can read them back.
            outState.putString("apk_url", apkUrl);
            outState.putStringArrayList("desc", descList);
            outState.putString("title", title);
            outState.putString("apkName", apkName);
            outState.putBoolean("isUpdate", isUpdate);
            outState.putString("packageName", packageName);
            outState.putString("appMd5", appMd5);
            outState.putString("version", version);
            TaggedLogWriter.infoWithTag("HomeUpdateFragment: ","onSaveInstanceState");
        }
    }

    /**
     * 状态恢复
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated, so prepare has already used the values from onCreate, and
        // the restored values only replace the fields afterwards; on first creation the bundle is
        // null and nothing changes.
        if (savedInstanceState != null) {
            apkUrl = savedInstanceState.getString("apk_url");
            descList = savedInstanceState.getStringArrayList("desc");
            title = savedInstanceState.getString("title");
            apkName = savedInstanceState.getString("apkName");
            isUpdate = savedInstanceState.getBoolean("isUpdate");
            packageName = savedInstanceState.getString("packageName");
            appMd5 = savedInstanceState.getString("appMd5");
            version = savedInstanceState.getString("version");
            TaggedLogWriter.infoWithTag("HomeUpdateFragment: ","onViewStateRestored");
        }
    }

}
