/*
 * Two logging hooks, e and w, each taking only a tag string.
 */
package com.syronix.export;

public interface IHybridLoggerProvider {

    void e(String tag);

    void w(String tag);
}
