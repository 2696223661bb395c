/*
 * Holds one missed message as Gson deserializes it; every field may be null.
 */
package tcp.packet

import com.google.gson.annotations.SerializedName

data class LostPacket(
    @SerializedName("msgId")
    val msgId: Int?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("content")
    val content: String?,
)
