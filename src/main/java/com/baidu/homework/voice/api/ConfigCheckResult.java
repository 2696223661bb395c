/*
 * An immutable outcome of a check: the no-argument constructor means success with message "ok",
 * and the single-message constructor means failure.
 */
package com.baidu.homework.voice.api;

import androidx.annotation.NonNull;

public class ConfigCheckResult {

    public final boolean suc;
    public final String errMsg;

    public ConfigCheckResult() {
        this(true, "ok");
    }

    public ConfigCheckResult(@NonNull String errMsg) {
        this(false, errMsg);
    }

    public ConfigCheckResult(boolean suc, @NonNull String errMsg) {
        this.suc = suc;
        this.errMsg = errMsg;
    }
}
