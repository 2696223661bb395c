/*
 * Implements OaidProvider by forwarding each call unchanged to AdRequestManager.getInstance(),
 * looked up anew on every call; it keeps no state of its own.
 */
package oaid.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidRequestClient;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl
public class OaidServiceImpl implements OaidProvider {
    public OaidServiceImpl() {
    }

    /**
     * The activity, title and content pass through without checks; any null handling happens in
     * the manager.
     */
    @Override
    public void preRequestPermission(Activity context, String title, String content) {
        AdRequestManager.getInstance().preRequestPermission(context, title, content);
    }

    @Override
    public void request(Context context, @NonNull OaidCallack callback) {
        AdRequestManager.getInstance().request(context, callback);
    }

    @Override
    public void setClient(OaidRequestClient client) {
        AdRequestManager.getInstance().setClient(client);
    }
}
