package app.auth

/** Holds the session ticket that every api request carries in its `dp-ticket` header. */
object TicketProvider {

    @Volatile
    @JvmField
    var ticket: String = ""

    fun getTicket(): String = ticket
}
