/*
 * Immutable value holding one OAID lookup outcome: three flags and three id strings, returned
 * unchanged by the OaidResult getters. The no-argument form gives all flags false and each id "",
 * which PermissionHelper uses as its result when a request is abandoned.
 */
package oaid.permission;

import androidx.annotation.NonNull;

import com.dradenor.oaid.OaidResult;

public class OaidResultData implements OaidResult {
    public final boolean supported; // 是否支持OAID
    public final boolean limited; // oaid系统开关是否关闭
    public final boolean supportRequestPermission;
    public final String aaid;
    public final String oaid;
    public final String vaid;

    /**
     * Strings are stored as passed; null is not replaced.
     */
    public OaidResultData(boolean supported, boolean limited, boolean supportRequestPermission, String aaid, String oaid, String vaid) {
        this.supported = supported;
        this.limited = limited;
        this.supportRequestPermission = supportRequestPermission;
        this.aaid = aaid;
        this.oaid = oaid;
        this.vaid = vaid;
    }

    /**
     * needsPermissionRequest reads this as unsupported, so no permission step follows from it.
     */
    public OaidResultData() {
        this(false, false, false, "", "", "");
    }

    @Override
    public String getAAID() {
        return this.aaid;
    }

    @Override
    public String getOAID() {
        return this.oaid;
    }

    @Override
    public String getVAID() {
        return this.vaid;
    }

    @Override
    public boolean isLimited() {
        return this.limited;
    }

    @Override
    @NonNull
    public boolean isSupportRequestOAIDPermission() {
        return this.supportRequestPermission;
    }

    @Override
    public boolean isSupported() {
        return this.supported;
    }
}
