/*
 * Holds the audio module's logger, exception tracker, event tracker and enabled flag, which the
 * constructor copies once from a mutable Builder when build() is called. Builder fields are
 * public, and its setters return the builder so calls can be chained. Changing a builder
 * afterwards does not alter an AudioConfig that was already built, because the config keeps its
 * own fields.
 */
package app.audio.data;

import com.syronix.iot.union.appcommoninter.IEventTrack;
import com.syronix.iot.union.appcommoninter.IExceptionTrack;
import com.syronix.iot.union.appcommoninter.ILogger;

public final class AudioConfig {
    public static class Builder {

        /**
         * Defaults to true, so a config built without calling setEnabled is enabled.
         */
        public boolean enabled = true;
        public ILogger logger;
        public IExceptionTrack exceptionTrack;
        public IEventTrack eventTrack;


        public Builder() {

        }

        /**
         * These static accessors read the builder's fields directly, so the constructor needs a
         * non-null builder.
         */
        public static ILogger getLogger(Builder builder) {
            return builder.logger;
        }

        public static IExceptionTrack getExceptionTrack(Builder builder) {
            return builder.exceptionTrack;
        }

        public static IEventTrack getEventTrack(Builder builder) {
            return builder.eventTrack;
        }

        public static boolean isEnabledStatic(Builder builder) {
            return builder.enabled;
        }


        public AudioConfig build() {
            return new AudioConfig(this);
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }


        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    public ILogger logger;
    public final IExceptionTrack exceptionTrack;
    public final IEventTrack eventTrack;
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public AudioConfig(Builder builder) {
        // When the builder has no logger, this.logger stays at its default null, so code using
        // logger must allow for null.
        if (Builder.getLogger(builder) != null) {
            this.logger = Builder.getLogger(builder);
        }
        this.exceptionTrack = Builder.getExceptionTrack(builder);
        this.eventTrack = Builder.getEventTrack(builder);

        boolean enabled = Builder.isEnabledStatic(builder);
        this.enabled = enabled;
    }

    public AudioConfig(Builder builder, DefaultLogger logger) {
        this(builder);
    }





}
