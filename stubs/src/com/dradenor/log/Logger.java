// Stand-in for the vendor log library's Logger interface (not served): the calls the app's
// TagLogger implements.
package com.dradenor.log;

public interface Logger {
    void v(String message, Object... args);

    void i(String message, Object... args);

    void d(String message, Object... args);

    String tagName();

    void v(Throwable tr, String format, Object... args);

    void d(Throwable tr, String format, Object... args);

    void i(Throwable tr, String format, Object... args);

    void w(Throwable tr, String format, Object... args);

    void wtf(Throwable tr, String format, Object... args);

    void wtf(Throwable tr);

    void e(Throwable tr);

    void w(Throwable tr);

    void e(Throwable tr, String format, Object... args);

    void w(String message, Object... args);

    void wtf(String message, Object... args);

    void e(String message, Object... args);
}
