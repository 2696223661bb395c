/*
 * Carries the apply_id and risk_content values of a notification extra as Gson fills them. Outside
 * code cannot set either value, since applyId is private and riskContent has a private setter.
 * Equality and hashing use both values.
 */
package app.notification

import com.google.gson.annotations.SerializedName

class AppNotificationExtra2 {

    @SerializedName("apply_id")
    private var applyId: Int? = null

    @SerializedName("risk_content")
    var riskContent: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppNotificationExtra2

        if (applyId != other.applyId) return false
        if (riskContent != other.riskContent) return false

        return true
    }

    override fun hashCode(): Int {
        // A null applyId starts the hash at 0.
        var result = applyId?.hashCode() ?: 0
        result = 31 * result + (riskContent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppNotificationExtra(id=$applyId, risk_content=$riskContent)"
    }
}
