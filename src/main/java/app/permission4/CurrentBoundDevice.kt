/*
 * Pairs a nullable device id with a nullable sn, compared by value.
 */
package app.permission4

data class CurrentBoundDevice(val deviceId: Long?, val sn: String?)
