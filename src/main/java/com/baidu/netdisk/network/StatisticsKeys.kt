/*
 * Declares the same key strings as top-level constants of the package, so callers need no class
 * qualifier; the values match NetworkStatisticsKeys one for one.
 */
package com.baidu.netdisk.network

const val HTTPS_FALLBACK = """https_fallback"""
const val HTTPS_FALLBACK_GLOBAL = """https_fallback_global"""
const val HTTPS_FAILED = """https_failed"""
const val HTTPS_FAILED_REASON = """https_failed_reason"""
const val HTTPS_SUCCEEDED = """https_succeeded"""
const val HTTPS_SUCCEEDED_AND_FAILED = """https_succeeded_and_failed"""

const val HTTP_FAILED = """http_failed"""

const val HTTP_FAILED_REASON = """http_failed_reason"""
const val HTTP_SUCCEEDED = """http_succeeded"""
const val HTTP_SUCCEEDED_AND_FAILED = """http_succeeded_and_failed"""

const val HTTP_DNS_REQUEST_SEND = """http_dns_request_send"""
const val HTTP_DNS_REQUEST_SUCCESS = """http_dns_request_success"""

/**
 * Changing a value here without its companion twin would make the two sets give different keys for
 * the same event.
 */
const val NETWORK_TYPE_INCONSISTENT = """network_type_inconsistent"""
const val NETDISK_REQUEST_NO_SK = """netdisk_request_no_sk"""
const val NETDISK_REQUEST_NO_SK_API = """netdisk_request_no_sk_api"""
