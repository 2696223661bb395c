/*
 * Declares a three-method callback contract with no default behaviour.
 */
package com.syronix.iot.union.ui.devicebind.autoScan.connector

interface IRetry {
    fun done()

    fun retry()

    fun doThing()
}
