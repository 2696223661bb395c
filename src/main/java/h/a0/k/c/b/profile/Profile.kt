/*
 * Holds a profile's name, photo and device name, read by Gson from the JSON keys name, photo and
 * device_name.
 */
package h.a0.k.c.b.profile

import com.google.gson.annotations.SerializedName

data class Profile(@SerializedName("name")
                   val name: String?,
                   @SerializedName("photo")
                   val photo: String?,
                   @SerializedName("device_name")
                   val deviceName: String?)
