/*
 * Options for LoggerFactory.init, built through Builder, whose constructor copies the builder's
 * two fields.
 */
package app.report;

public class LogConfig {
    public boolean enabled;
    public int stackDepth;

    public static class Builder {
        public boolean enabled;
        /**
         * If setStackDepth is never called, this stays at Integer.MAX_VALUE, and enabled stays
         * false. So a bare build() gives a config that adds no logcat printer.
         */
        public int stackDepth = Integer.MAX_VALUE;

        public Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setStackDepth(final int stackDepth) {
            this.stackDepth = stackDepth;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStackDepth() {
        return stackDepth;
    }

    public LogConfig(final Builder builder) {
        enabled = builder.enabled;
        stackDepth = builder.stackDepth;
    }
}
