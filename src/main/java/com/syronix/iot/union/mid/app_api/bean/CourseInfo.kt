/*
 * Holds a name and value string pair that Gson reads and Java serialization can write.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields stay null when their keys are absent.
 */
data class CourseInfo(@SerializedName("name")
                      val name: String? = null,
                      @SerializedName("value")
                      val value: String? = null): Serializable
