package com.syronix.rlog.logger;

/**
 * Log type names as string constants. TalteNex alone starts with a capital letter.
 */
public interface EventType {
    String LOGTYPE_APPPERFORMANCE = "appPerformance";
    String LOGTYPE_APPSTATE = "appState";
    String LOGTYPE_APPDOT = "appDot";
    String LOGTYPE_APPERROR = "appError";
    String LOGTYPE_TALTENEX = "TalteNex";
    String LOGTYPE_TRACE = "trace";
}
