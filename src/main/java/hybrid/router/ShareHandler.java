/*
 * Host hook that shares a CoreShareWebAction.CommonShareBean from an Activity.
 */
package hybrid.router;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.syronix.action.core.CoreShareWebAction;

public interface ShareHandler {
    void share(Activity context, CoreShareWebAction.CommonShareBean shareBean, @Nullable ShareCallback shareCallback);
}
