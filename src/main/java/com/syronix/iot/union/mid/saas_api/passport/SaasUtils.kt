/*
 * Declares an empty singleton object that holds no state or methods.
 */
package com.syronix.iot.union.mid.saas_api.passport

object SaasUtils
