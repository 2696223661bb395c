/*
 * Turns a method name and a measured time into the log text for timing output; the nested factory
 * supplies a default implementation.
 */
package com.syronix.iot.union.monitortimelib;

/** 控制耗时信息的打印格式和打印内容 */
public interface PrintFormatAdapter {

  /** 打印日志的格式 */
  String onFormat(String methodName, long customTime);

  final class DefaultFormatFactory {
    // 默认的打印格式
    public static PrintFormatAdapter createDefault() {
      return new PrintFormatAdapter() {
        @Override
        public String onFormat(String methodName, long customTime) {
          // Joins the name and time with one space, so ("load", 42) gives "load 42".
          return methodName + " " + customTime;
        }
      };
    }
  }
}
