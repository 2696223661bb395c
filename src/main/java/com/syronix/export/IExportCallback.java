/*
 * Single-method callback through which an integer return code is passed back.
 */
package com.syronix.export;

public interface IExportCallback {

    public void exportCallback(int retCode);
}
