package com.syronix.page.provider;

import android.content.Context;
import android.os.Handler;

/** Shows or hides the soft keyboard for a hybrid page. */
public interface IKeyBoardProvider extends IProvider {
    void toggleSoftInput(Context context, Handler handler);
}
