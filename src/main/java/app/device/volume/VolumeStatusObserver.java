/*
 * Forwards each change of an observed value to DeviceMaxVolumeStatusSingleViewHelper. It passes
 * thirteen views captured at construction together with the new value cast to ConnState. These are
 * three groups of radio button, layout, title and status views plus one value text. The fields are
 * final, so every change updates the same views.
 */
package app.device.volume;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.syronix.iot.mid.gaiable.ConnState;
import com.syronix.iot.union.ui.mallaudio.viewhelper.DeviceMaxVolumeStatusSingleViewHelper;

public final class VolumeStatusObserver implements Observer {
    public final RadioButton $notNetwork1;

    public final LinearLayout $notNetwork1Layout;

    public final TextView $notNetworkStatus1;

    public final TextView $value1;

    public final RadioButton $notNetwork2;

    public final LinearLayout $notNetwork2Layout;

    public final TextView $notNetworkTitle1;
    public final TextView $notNetworkStatus2;

    public final RadioButton $notNetwork3;

    public final LinearLayout $notNetwork3Layout;

    public final TextView $notNetworkTitle2;

    public final TextView $notNetworkStatus3;

    /**
     * onChanged passes the views on in this same parameter order. Many share a type, so swapping
     * two arguments still compiles but binds the wrong views.
     */
    public VolumeStatusObserver(TextView notNetworkTitle1, RadioButton notNetwork1, LinearLayout notNetwork1Layout, TextView notNetworkStatus1, TextView value1, RadioButton notNetwork2, LinearLayout notNetwork2Layout, TextView notNetworkTitle2, TextView notNetworkStatus2, RadioButton notNetwork3, LinearLayout notNetwork3Layout, TextView notNetworkTitle3, TextView notNetworkStatus3) {
        this.$notNetworkTitle1 = notNetworkTitle1;
        this.$notNetwork1 = notNetwork1;
        this.$notNetwork1Layout = notNetwork1Layout;
        this.$notNetworkStatus1 = notNetworkStatus1;
        this.$value1 = value1;
        this.$notNetwork2 = notNetwork2;
        this.$notNetwork2Layout = notNetwork2Layout;
        this.$notNetworkTitle2 = notNetworkTitle2;
        this.$notNetworkStatus2 = notNetworkStatus2;
        this.$notNetwork3 = notNetwork3;
        this.$notNetwork3Layout = notNetwork3Layout;
        this.$notNetworkTitle3 = notNetworkTitle3;
        this.$notNetworkStatus3 = notNetworkStatus3;
    }

    /**
     * Declared after the constructor but assigned in it like the others.
     */
    public final TextView $notNetworkTitle3;

    /**
     * A value of any other type throws ClassCastException at the cast; null passes through to the
     * helper.
     */
    @Override
    public final void onChanged(Object value) {
        DeviceMaxVolumeStatusSingleViewHelper.Companion.setConnectionEnabled(this.$notNetworkTitle1, this.$notNetwork1, this.$notNetwork1Layout, this.$notNetworkStatus1, this.$value1, this.$notNetwork2, this.$notNetwork2Layout, this.$notNetworkTitle2, this.$notNetworkStatus2, this.$notNetwork3, this.$notNetwork3Layout, this.$notNetworkTitle3, this.$notNetworkStatus3, (ConnState) value);
    }
}
