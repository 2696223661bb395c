/*
 * Holds router startup options as an immutable snapshot built from a mutable Builder. A static
 * application slot sits beside the snapshot, and the Builder(Application) constructor fills that
 * slot as a side effect. RouterBootstrap's static initializer can therefore read the slot before
 * any config reaches initialize.
 */
package app.router;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Router库初始化配置
 */
public class RouterConfig {

    @Nullable
    public final Application app;
    public final boolean debugMode;
    public final boolean monitorEnabled;
    public final boolean asyncInit;
    public final boolean logEnabled;

    /**
     * Copies the builder's current field values; changes made to the builder afterwards do not
     * reach this config.
     */
    public RouterConfig(Builder builder) {
        this.app = builder.app;
        this.debugMode = builder.debugMode;
        this.monitorEnabled = builder.monitorEnabled;
        this.asyncInit = builder.asyncInit;
        this.logEnabled = builder.logEnabled;
    }

    /**
     * Stays null until setApplication or Builder(Application) runs; the last assignment wins.
     */
    public static Application application;

    public static void setApplication(@NonNull Application context) {
        application = context;
    }

    /**
     * 生成RouterConfig的Builder
     */
    public static class Builder {
        public Application app;
        /**
         * debugMode and monitorEnabled start false by Java defaults, while asyncInit and
         * logEnabled start true; the fields are public, so setters are optional.
         */
        public boolean debugMode;
        public boolean monitorEnabled;
        public boolean asyncInit = true;
        public boolean logEnabled = true;

        public Builder(@NonNull Application application) {
            this.app = application;
            setApplication(application);
        }

        public RouterConfig build() {
            return new RouterConfig(this);
        }

        /**
         * 默认为false
         */
        public Builder setMonitorEnabled(boolean enabled) {
            this.monitorEnabled = enabled;
            return this;
        }


        /**
         * @param enabled Debug模式
         */
        public Builder setDebugMode(boolean enabled) {
            debugMode = enabled;
            return this;
        }

        /**
         * Leaves app null and does not touch the static application, so configs built from it
         * carry no application.
         */
        public Builder() {}
    }


}
