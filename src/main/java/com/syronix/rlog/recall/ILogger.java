/*
 * Multi-level logger contract with a numeric-level call and a tagged call that takes a keepHistory
 * flag and returns a boolean. It also has plain and varargs forms for d, i, w, e, f and v.
 */
package com.syronix.rlog.recall;

/*
简单易用的多级日志记录器
 */
public interface ILogger {

    void log(int level, String msg);

    boolean log(int level, String tag, String info, boolean keepHistory);

    void d(String msg);

    void d(String msg, Object... args);

    void i(String msg);

    void i(String msg, Object... args);

    void w(String msg);

    void w(String msg, Object... args);

    void e(String msg);

    void e(String msg, Object... args);

    void f(String msg);

    void f(String msg, Object... args);

    void v(String msg);

    void v(String msg, Object... args);
}
