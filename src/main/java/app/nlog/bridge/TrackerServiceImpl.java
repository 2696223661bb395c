/*
 * Passes each tracker call to the ZybTracker singleton with its arguments unchanged, and returns
 * getTestState's result as is.
 */
package app.nlog.bridge;

import android.app.Activity;

import app.event.view.ViewEventParams;

import com.syronix.nlog.api.IZybTrackerService;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl
public class TrackerServiceImpl implements IZybTrackerService {
    /**
     * The activity and string go to ZybTracker as given, without checks here.
     */
    @Override
    public void setContextsDataPool(Activity activity, String str) {
        ZybTracker.INSTANCE.setContextsDataPool(activity, str);
    }

    @Override
    public void addTrackerEvent(ViewEventParams viewEventParams){
        ZybTracker.INSTANCE.addTrackerEvent(viewEventParams);
    }

    @Override
    public void putGlobalDataMap(String str, String str2) {
        ZybTracker.INSTANCE.putGlobalDataMap(str, str2);
    }

    @Override
    public String getTestState() {
        return ZybTracker.INSTANCE.getTestState();
    }

    @Override
    public void addTrackerOnFragmentVisible(ViewEventParams params,boolean isVisible){
        // The visibility flag is forwarded unchanged, so ZybTracker decides what a hidden fragment
        // means.
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(params,isVisible);
    }
}
