/*
 * Serializable value holding an integer type and a string result.
 */
package com.syronix.iot.union.ui.motion.event

import java.io.Serializable

data class SetObjectiveEvent(val type: Int, val result: String) : Serializable
