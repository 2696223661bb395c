package app.permission2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds three Kotlin callbacks for the allow, deny and cancel outcomes. The fields are public and
 * stay null until assigned, so callers must null-check them.
 */
public final class PermissionCallbacks {
    public Function0<Unit> onAllow;
    public Function0<Unit> onDeny;
    public Function0<Unit> onCancel;

    public final Function0<Unit> getOnCancel() {
        return this.onCancel;
    }

    public final Function0<Unit> getOnDeny() {
        return this.onDeny;
    }

    public final Function0<Unit> getOnAllow() {
        return this.onAllow;
    }
}
