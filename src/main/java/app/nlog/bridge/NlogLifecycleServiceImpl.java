/*
 * Passes fragment and context pause/resume notifications unchanged to the EventTracker singleton.
 */
package app.nlog.bridge;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.syronix.nlog.api.INlogLifecycleService;
import com.dradenor.router.annotation.ServiceImpl;

import tracking.core.EventTracker;

/**
 *  提供Fragment的onPause和onResume事件
 **/
@ServiceImpl
public class NlogLifecycleServiceImpl implements INlogLifecycleService {

    /**
     * The Fragment and Context overloads go to the matching EventTracker overloads, so the
     * caller's argument type decides the path.
     */
    @Override
    public void onPause(Fragment fragment) {
        EventTracker.INSTANCE.onPause(fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        EventTracker.INSTANCE.onResume(fragment);
    }

    @Override
    public void onPause(Context context) {
        EventTracker.INSTANCE.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        EventTracker.INSTANCE.onResume(context);
    }
}
