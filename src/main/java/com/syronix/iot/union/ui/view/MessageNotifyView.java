/*
 * Fills a notification view with the latest message's title and content, and turns a tap on its
 * root view into a callback carrying the message's link and type. bindNotification stores the
 * message for onViewClick to use. getClickViewIds and onViewClick both work with the same root id.
 */
package com.syronix.iot.union.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI;
import com.syronix.iot.union.notifymessage.CustomNotification;
import com.syronix.iot.union.zoomimagelib2.R;

import ext.union.lib.common.notify.BaseNotifyView;

public class MessageNotifyView extends BaseNotifyView<BatchSearchAPI.LatestMessage> {

    public BatchSearchAPI.LatestMessage message;
    public OnItemClickListener itemClickListener;

    public MessageNotifyView(@NonNull Activity activity) {
        super(activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindNotification(CustomNotification<BatchSearchAPI.LatestMessage> unionNotification) {
        super.bindNotification(unionNotification);
        message = unionNotification.getData();
        TextView titleView = (TextView) findView(R.id.tv_notify_title);
        TextView contentView = (TextView) findView(R.id.tv_notify_content);
        if (message != null) {
            titleView.setText(""+message.getTitle());
            String content 	= message.getContent();
            // Risk content, when present, is appended on its own line below the message content.
            if(message.getExtra() != null && message.getExtra().getRisk_content() != null) {
                content += "\n";
                content += message.getExtra().getRisk_content();
            }
            contentView.setText(""+content);
        }
    }


    @Override
    public boolean onViewClick(View view, int id) {
        switch (id) {
            case R.id.rll_notify_view:
                // Without a bound message, notification or listener, the root click does nothing
                // but still returns true; other ids return false.
                if (message != null && getNotification() != null) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(message.getLink(), message.getMsgType());
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    public int[] getClickViewIds() {
        // Only the root layout id is listed, matching the single case in onViewClick.
        return new int[]{R.id.rll_notify_view};
    }



    @Override
    public int getLayoutId() {
        // This layout supplies the title, content and root ids looked up above.
        return R.layout.notify_custom_view;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String link, int type);
    }
}
