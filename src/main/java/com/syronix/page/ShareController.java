/*
 * Chooses how a hybrid page shares, based on its parameter info, and hands the sharing itself to a
 * Delegate.
 */
package com.syronix.page;

import androidx.annotation.NonNull;

import com.syronix.action.core.CoreShareWebAction;
import com.syronix.page.model.BaseHybridParamsInfo;

public class ShareController {

    public final Delegate delegate;

    public ShareController(@NonNull Delegate delegate) {
        this.delegate = delegate;
    }

    public boolean handleShare(BaseHybridParamsInfo baseHybridParamsInfo) {
        // The new-share bean takes precedence over shareInfo and the isShowShare flag. If
        // isShowNewShare is set but there is no bean, the older paths are tried.
        if (baseHybridParamsInfo.isShowNewShare && baseHybridParamsInfo.newShareBean != null) {
            delegate.shareFromBean(baseHybridParamsInfo.newShareBean);
            return true;
        }

        if (baseHybridParamsInfo.shareInfo != null) {
            delegate.shareFromInfo(baseHybridParamsInfo.shareInfo);
        } else if (baseHybridParamsInfo.isShowShare) {
            delegate.shareFromQuery();
        } else {
            // false means no share source applied and nothing was delegated.
            return false;
        }

        return true;
    }


    public interface Delegate {
        void shareFromInfo(@NonNull BaseHybridParamsInfo.HybridShareInfo shareInfo);

        void shareFromBean(@NonNull CoreShareWebAction.CommonShareBean commonShareBean);

        void shareFromQuery();

    }

}
