/*
 * Gives an optional URL for ad reporting, which may be null.
 */
package com.syronix.nlog.api

interface IChannelService {

    val adReportUrl: String?
}
