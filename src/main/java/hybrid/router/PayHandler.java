/*
 * Host payment contract that starts a payment with a callback and takes Activity results forwarded
 * to it.
 */
package hybrid.router;

import android.app.Activity;
import android.content.Intent;

import com.syronix.export.FePayBean;

public interface PayHandler {
    void startPay(Activity activity, FePayBean fePayBean, PayCallback payCallback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
