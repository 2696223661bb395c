/*
 * Defines four log categories with numeric codes 10, 20, 30 and 40, and gives each a retention
 * period, an upload threshold and a batch size. fromType converts codes back to categories, and
 * the int constants expose the same codes to callers that work with plain ints.
 */
package com.syronix.iot.union.mod.logclient;

public class LogConstant {
    /**
     * Assigned in the static initializer rather than as literals, so they are not compile-time
     * constants and other classes read them at run time.
     */
    public static final int ANR_TYPE;
    public static final int APP_TYPE;
    public static final int CRASH_TYPE;
    public static final int STATISTICS_TYPE;

    public enum LogType {
        app(10),
        crash(20),
        statistics(30),
        anr(40);
        
        /**
         * Numeric code fixed per constant; the three policy methods switch on it.
         */
        private int type;

        private LogType(int x) {
            this.type = x;
        }

        /**
         * Unknown codes map to app, so fromType(25) or fromType(0) returns app rather than null.
         */
        public static LogType fromType(int type) {
            if (type == app.getType()) {
                return app;
            }
            if (type == crash.getType()) {
                return crash;
            }
            if (type == anr.getType()) {
                return anr;
            }
            if (type == statistics.getType()) {
                return statistics;
            }
            return app;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Days to keep logs: 7 for app and 30 for the other three.
         */
        public int getRetentionDays() {
            switch (this.type) {
                case 10:
                    return 7;
                case 20:
                    return 30;
                case 30:
                    return 30;
                case 40:
                    return 30;
                default:
                    return 7;
            }
        }

        /**
         * Threshold is 80 for app and 40 for the others; the default branch matches app.
         */
        public int getUploadThreshold() {
            switch (this.type) {
                case 10:
                    return 80;
                case 20:
                    return 40;
                case 30:
                    return 40;
                case 40:
                    return 40;
                default:
                    return 80;
            }
        }

        /**
         * Batch size is 50 for app and 10 for crash, statistics and anr.
         */
        public int getBatchSize() {
            switch (this.type) {
                case 10:
                    return 50;
                case 20:
                    return 10;
                case 30:
                    return 10;
                case 40:
                    return 10;
                default:
                    return 50;
            }
        }
    }

    static {
        LogType logType = LogType.app;
        APP_TYPE = logType.getType();
        LogType logType2 = LogType.crash;
        CRASH_TYPE = logType2.getType();
        LogType logType3 = LogType.statistics;
        STATISTICS_TYPE = logType3.getType();
        LogType logType4 = LogType.anr;
        ANR_TYPE = logType4.getType();
    }
}
