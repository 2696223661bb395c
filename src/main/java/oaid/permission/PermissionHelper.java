/*
 * Runs the OAID permission step for one OaidManager: startRequest guards against re-entry and a
 * finishing activity, then either shows a two-button dialog or, with a blank title or message,
 * asks the SDK straight away. requestPermission arms a 10-second timeout on the main handler; a
 * grant fetches the OAID again and reports it through finishWithResult, while denial, ask-again,
 * cancel and timeout all go through abortRequest with a default result. Both finishing paths,
 * finishWithResult and abortRequest, call manager.completeWith and clear requesting.
 */
package oaid.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.syronix.threadpool.TaskExecutor;
import com.dradenor.oaid.OaidResult;
import com.dradenor.oaid.R;
import com.dradenor.oaid.impl.PermissionStatistics;

import app.report.LogFacade;
import app.thread.ThreadUtils;

import java.util.List;

/**
 * 权限申请助手，负责展示权限弹框、请求与处理回调
 */
public class PermissionHelper {
    /**
     * Tag for LogFacade.debug messages, also returned by getTag.
     */
    public static final String TAG = "x";
    /**
     * 权限弹框的标题和内容
     */
    public final String title;
    public final String message;
    /**
     * 上下文 Activity 和 OaidManager 引用
     */
    @NonNull
    public final Activity activity;
    /**
     * Receives the final result through completeWith.
     */
    public final OaidManager manager;
    /**
     * 线程池引用（用于后续请求）
     */
    public final TaskExecutor executor;
    /**
     * 是否正在请求权限中，防止重复触发
     */
    public boolean requesting = false;
    /**
     * 权限对话框实例
     */
    public AlertDialog dialog;
    /**
     * 权限请求超时处理（10 秒）
     */
    public final Runnable timeoutRunnable = () -> onTimeout();

    /**
     * Keeps the activity for its lifetime; the dialog uses it directly and the SDK calls use its
     * application context.
     */
    public PermissionHelper(
            @NonNull Activity activity,
            String title,
            String message,
            OaidManager manager,
            TaskExecutor executor
    ) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.manager = manager;
        this.executor = executor;
    }

    /**
     * 点击“取消”按钮时的处理
     */
    private void onCancelClicked(DialogInterface dialogInterface, int which) {
        // Aborting comes first so the manager gets its default result before the dialog is
        // touched; dismiss runs only while it is still showing.
        abortRequest();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        PermissionStatistics.report(PermissionStatistics.PermissionStep.CANCEL_DIALOG);
    }

    /**
     * 点击“确定”按钮时的处理
     */
    private void onConfirmClicked(DialogInterface dialogInterface, int which) {
        // The timeout is armed inside requestPermission before the dialog is dismissed.
        requestPermission();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PermissionStatistics.report(PermissionStatistics.PermissionStep.CONFIRM_DIALOG);
    }

    /**
     * 对话框被取消时的处理
     */
    private void onDialogCancelled(DialogInterface dialog) {
        // A cancel, such as a back press on this cancelable dialog, ends the request like the
        // cancel button, without a dismiss since the dialog is already closing.
        abortRequest();
        PermissionStatistics.report(PermissionStatistics.PermissionStep.CANCEL_DIALOG);
    }

    /**
     * 权限申请后回调处理逻辑
     */
    private void finishWithResult(OaidResult result) {
        // 将最终结果交给 OaidManager 处理（传递结果）
        manager.completeWith(result);
        // 埋点数据上报
        PermissionStatistics.reportResult(
                PermissionStatistics.PermissionStep.OAID_INVOKE_FINISH,
                result.isLimited(),
                result.isSupported(),
                result.isSupportRequestOAIDPermission()
        );
        // 清除请求状态
        requesting = false;
    }

    /**
     * 权限回调超时未返回时放弃本次申请
     */
    private void onTimeout() {
        // Fires only if neither a grant nor an abort removed timeoutRunnable within 10000 ms.
        abortRequest();
        PermissionStatistics.report(PermissionStatistics.PermissionStep.PERMISSION_CALLBACK_NOT_INVOKE);
    }

    /**
     * 弹出权限申请弹窗，等待用户授权确认
     */
    public final void showPermissionDialog(Activity activity) {
        // TextUtils.isEmpty treats null and "" alike, so a missing title or message skips the
        // dialog and the SDK request starts with no prompt from this class.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title)) {
            LogFacade.debug(TAG, "start trigger system oaid permission dialog directly if not pass title or content");
            // 未传入标题或内容，直接申请权限
            requestPermission();
            PermissionStatistics.report(PermissionStatistics.PermissionStep.EXP_NO_CONTENT_TITLE);
            return;
        }

        PermissionStatistics.report(PermissionStatistics.PermissionStep.START_SHOW_PERMISSION_DIALOG);

        // 创建一个弹框
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title) // 设置弹框标题
                .setMessage(message) // 设置弹框信息
                .setPositiveButton(activity.getString(R.string.oaid_permission_cancel),
                        (dialog, which) -> onCancelClicked(dialog, which)) // 取消按钮：放弃申请并关闭弹框
                .setNegativeButton(activity.getString(R.string.oaid_permission_confirm)
                        , (dialog, which) -> onConfirmClicked(dialog, which))// 确定按钮：开始请求 oaid 系统权限并关闭弹框
                .setCancelable(true) // 弹框可被取消，取消时放弃申请
                .setOnCancelListener(dialog -> onDialogCancelled(dialog))
                .show(); // 显示弹框
    }

    /**
     * 放弃本次权限申请：以默认结果通知并取消超时任务
     */
    public final void abortRequest() {
        // OaidResultData() has all flags false and empty id strings, so waiting callers see an
        // unsupported result; removeCallbacks has no effect if the timeout was never posted.
        manager.completeWith(new OaidResultData());
        requesting = false;
        ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * 权限授予后获取 OAID 数据
     */
    public final void requestOaidAfterPermission() {
        // The result goes to finishWithResult, not to the manager's onComplete, so a still-limited
        // result cannot restart the permission flow. The timeout is cancelled as soon as the grant
        // arrives, so this follow-up lookup has no time limit here.
        new OaidRequest(executor).request(activity.getApplicationContext(), (result) -> finishWithResult(result));
        ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * 拼接权限名称用于日志打印
     */
    public final String joinPermissions(List<String> permissions) {
        // A null or empty list gives ""; otherwise each name is followed by one space, e.g. [p1,
        // p2] gives "p1 p2 ".
        if (permissions == null || permissions.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String per : permissions) {
            sb.append(per).append(' ');
        }
        return sb.toString();
    }

    /**
     * 正式请求 OAID 系统权限
     */
    public final void requestPermission() {
        // Posted before the SDK call so a listener that never calls back still ends the flow after
        // 10 seconds; posting to the main handler lets abortRequest and requestOaidAfterPermission
        // cancel it with removeCallbacks.
        ThreadUtils.getMainHandler().postDelayed(timeoutRunnable, 10000);
        PermissionStatistics.report(PermissionStatistics.PermissionStep.REQUEST_PERMISSION);
        MdidSdkHelper.requestOAIDPermission(activity.getApplicationContext(), new IPermissionCallbackListener() {
            @Override
            public void onGranted(String[] granted) {
                // The result handling runs before logging and statistics.
                handleGranted(PermissionHelper.this);
                LogFacade.debug(PermissionHelper.getTag(), "PermissionHelper onGranted: ");
                PermissionStatistics.report(PermissionStatistics.PermissionStep.PERMISSION_GRANTED);
            }

            @Override
            public void onDenied(List<String> denied) {
                handleDenied(PermissionHelper.this);
                LogFacade.debug(PermissionHelper.getTag(), "PermissionHelper onDenied: " + describePermissions(PermissionHelper.this, denied));
                PermissionStatistics.report(PermissionStatistics.PermissionStep.PERMISSION_DENY);
            }

            @Override
            public void onAskAgain(List<String> askAgain) {
                // Ask-again is handled exactly like a denial, ending with the default result.
                handleDenied(PermissionHelper.this);
                LogFacade.debug(PermissionHelper.getTag(), "PermissionHelper onAskAgain: " + describePermissions(PermissionHelper.this, askAgain));
                PermissionStatistics.report(PermissionStatistics.PermissionStep.PERMISSION_ASK_AGAIN);
            }
        });
    }

    /**
     * Static forwarders used by the anonymous listener in requestPermission.
     */
    public static String getTag() {
        return TAG;
    }

    public static String describePermissions(PermissionHelper helper, List list) {
        return helper.joinPermissions(list);
    }

    public static void handleDenied(PermissionHelper helper) {
        helper.abortRequest();
    }

    public static void handleGranted(PermissionHelper helper) {
        helper.requestOaidAfterPermission();
    }

    /**
     * 外部调用：启动权限申请流程
     */
    public void startRequest() {
        // While requesting is true only the first call proceeds; abortRequest or finishWithResult
        // clears it again.
        if (requesting) {
            LogFacade.debug(TAG, "PermissionHelper requesting");
            return;
        } else {
            requesting = true;
        }
        // Activity 正在结束，跳过对话框显示与权限申请
        if (activity.isFinishing()) {
            // A finishing activity cannot host the dialog, so the request ends at once with the
            // default result.
            abortRequest();
            PermissionStatistics.report(PermissionStatistics.PermissionStep.EXP_HOST_ACTIVITY_NULL);
            return;
        }
        // 展示对话框
        showPermissionDialog(activity);
    }
}
