/*
 * Extends the WeChat callback activity and routes subscribe-message and mini-program launch
 * responses to their own listeners. Other responses go to the parent, which handles login
 * responses without dispatching them. Subscribe results go to one static listener that is cleared
 * on destroy. Mini-program results go to every listener in a shared static list. Incoming requests
 * are also handed to WxLaunchHandler, and finish turns off the exit animation.
 */
package com.syronix.iotunion.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.common.log.CommonLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.syronix.iot.union.zoomimagelib.R;

import app.wxshare.WxLaunchHandler;

import java.util.ArrayList;

/**
 * 微信回调页
 */
public class WXEntryActivity extends WXAPIEntryActivity {

    public interface OnSubscribeMessageListener {
        void onSuccess(String openId, String templateId, String action, int scene, String reserved);

        void onFailure();
    }

    public interface WXLaunchMiniProgramListener {
        void onResponse(WXLaunchMiniProgram.Resp response);
    }

    public static OnSubscribeMessageListener subscribeMessageListener = null;
    /**
     * Add and remove entries while holding this list's lock, because dispatch iterates it under
     * that lock. A change made during iteration would throw ConcurrentModificationException.
     */
    public static final ArrayList<WXLaunchMiniProgramListener> miniProgramListeners = new ArrayList<>();


    public static void dispatchMiniProgramResponse(WXLaunchMiniProgram.Resp response) {
        synchronized (miniProgramListeners) {
            for (WXLaunchMiniProgramListener listener : miniProgramListeners) {
                listener.onResponse(response);
            }
        }
    }

    public final void notifySubscribeSuccess(SubscribeMessage.Resp response) {
        if (subscribeMessageListener != null) {
            subscribeMessageListener.onSuccess(response.openId, response.templateID, response.action, response.scene, response.reserved);
        }
    }

    public final void notifySubscribeFailure() {
        if (subscribeMessageListener != null) {
            subscribeMessageListener.onFailure();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the parent's setup throws, the error is printed and the activity closes instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscribeMessageListener = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        // The parent's onReq only reads the type, so the actual handling of the request happens in
        // WxLaunchHandler.
        WxLaunchHandler.INSTANCE.openFromWeChat(req, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // A login response finishes here and still reaches the else branch below. There
        // super.onResp skips dispatch for login responses and calls finish again.
        if (resp instanceof SendAuth.Resp) {
            int errCode = ((SendAuth.Resp) resp).errCode;
            finish();
        }
        if (resp instanceof SubscribeMessage.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                notifySubscribeSuccess((SubscribeMessage.Resp) resp);
            } else {
                notifySubscribeFailure();
            }
            finish();
            // This runs after finish, which has already applied overridePendingTransition(0, 0).
            overridePendingTransition(R.anim.common_activity_slide_in_left, R.anim.common_activity_slide_out_right);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            dispatchMiniProgramResponse(launchMiniProgramResp);
            CommonLog.getLog("wxentry").d("微信 resp= " + resp.getType() + launchMiniProgramResp.extMsg);
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
