package base.util.resources

import e.z.l.g.u.appcontext.ApplicationHolder

object ResourceStrings {
    @JvmStatic
    fun getString(id: Int): String = ApplicationHolder.application!!.getString(id)
}
