/*
 * Provides an empty class; instances hold no state and expose no behaviour beyond inherited
 * defaults.
 */
package com.syronix.iot.union.mid.app_api.bean

class AppCleanWrongBookRespData
