/*
 * Activity that receives WeChat SDK callbacks. It creates an IWXAPI, passes each incoming intent
 * to it, and finishes after every response. Responses other than login are mapped onto a static
 * listener as success, cancel or other failure. The listener is cleared in onDestroy, so a caller
 * has to set it again before each launch.
 */
package com.syronix.iotunion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIEntryActivity extends Activity implements IWXAPIEventHandler {

    public static OnWXEntryListener wxEntryListener;
    public IWXAPI wxApi;

    public interface OnWXEntryListener {
        /**
         * dispatchResult only ever reports ERROR_CANCEL or ERROR_OTHER. The other two codes are
         * not produced in this class.
         */
        int ERROR_WX_NO_INSTALL = -1;
        int ERROR_WX_REGISTER_FAIL = -2;
        int ERROR_CANCEL = -3;
        int ERROR_OTHER = -4;

        void onSuccess();

        void onFail(int errCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the listener reference when the activity is destroyed.
        wxEntryListener = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any exception thrown by the listener is printed and swallowed, so finish still runs.
        try {
            // Login responses are not dispatched to the listener
            if (!(resp instanceof SendAuth.Resp)) {
                dispatchResult(resp.errCode, resp.errStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    public void dispatchResult(int errCode, String errMsg) {
        // For example, ERR_USER_CANCEL leads to onFail(-3), and any code other than ERR_OK or
        // ERR_USER_CANCEL leads to onFail(-4). Every branch skips the call when no listener is
        // set. errMsg is not passed on.
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (wxEntryListener != null) wxEntryListener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (wxEntryListener != null)
                    wxEntryListener.onFail(OnWXEntryListener.ERROR_CANCEL);
                break;
            default:
                if (wxEntryListener != null)
                    wxEntryListener.onFail(OnWXEntryListener.ERROR_OTHER);
                break;
        }
    }
}
