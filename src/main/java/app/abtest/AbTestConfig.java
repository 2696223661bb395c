/*
 * Holds A/B test settings in static fields: two parameter objects, a group name and an on/off
 * flag. The instance getters and setters read and write those statics, so INSTANCE and any other
 * instance share the same values.
 */
package app.abtest;

import com.homework.abtest.interf.AbCustomParams;
import com.homework.abtest.interf.AbInternalParams;

public final class AbTestConfig {
    public static AbInternalParams internalParams;

    public static final AbTestConfig INSTANCE = new AbTestConfig();
    public static AbCustomParams customParams;
    /**
     * Starts as an empty string, while both parameter fields stay null and enabled stays false
     * until their setters run.
     */
    public static String testGroup = "";
    public static boolean enabled;

    public final AbCustomParams getCustomParams() {
        return customParams;
    }

    public final void setCustomParams(AbCustomParams abCustomParams) {
        customParams = abCustomParams;
    }

    public final AbInternalParams getInternalParams() {
        return internalParams;
    }

    public final void setInternalParams(AbInternalParams abInternalParams) {
        internalParams = abInternalParams;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final String getTestGroup() {
        return testGroup;
    }

    public final void setTestGroup(String str) {
        testGroup = str;
    }
}
