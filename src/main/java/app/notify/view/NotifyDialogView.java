/*
 * Shows a TcpCommonDialog as a custom notification. bindNotification fills title and content from
 * the payload and keeps it, and a tap on the root view opens the payload's URL through
 * RouterHelper.
 */
package app.notify.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog;
import com.syronix.iot.union.notifymessage.CustomNotification;
import com.syronix.iot.union.zoomimagelib2.R;

import app.router2.RouterHelper;
import ext.union.lib.common.notify.BaseNotifyView;

public class NotifyDialogView extends BaseNotifyView<TcpCommonDialog> {

    public TcpCommonDialog dialog;

    public NotifyDialogView(@NonNull Activity context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindNotification(CustomNotification<TcpCommonDialog> notification) {
        super.bindNotification(notification);
        // Kept because onClick needs the URL later. A null payload leaves the views unchanged and
        // makes taps do nothing.
        dialog = notification.getData();
        TextView tvTitle = (TextView) findView(R.id.tv_notify_title);
        TextView tvContent = (TextView) findView(R.id.tv_notify_content);
        if (dialog != null) {
            // Concatenating with an empty string shows a null title as the text null instead of
            // throwing.
            tvTitle.setText("" + dialog.getTitle());
            String content = dialog.getContent();
            // Risk content, when present, goes on its own line under the main content.
            if (dialog.getExtra() != null
                    && dialog.getExtra().getRiskContent() != null) {
                content += "\n";
                content += dialog.getExtra().getRiskContent();
            }
            tvContent.setText("" + content);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_custom_view;
    }

    @Override
    public int[] getClickableIds() {
        return new int[]{R.id.rll_notify_view};
    }

    /**
     * Returns true for the root id even when it does nothing, and false for every other id.
     */
    @Override
    public boolean onClick(View v, int id) {
        if (id == R.id.rll_notify_view) {
            if (dialog == null || getActivity() == null) {
                return true;
            }
            RouterHelper.INSTANCE.handleUrl(getActivity(), dialog.getUrl(), false);
            return true;
        }
        return false;
    }
}
