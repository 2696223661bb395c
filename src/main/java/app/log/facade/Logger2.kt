/*
 * Routes errors to a single, process-wide Logger2 handler stored in instance. The caller sets
 * instance first. logError/reportError then forward to handleError or handleThrowable, and every
 * call is quietly dropped while instance is null.
 */
package app.log.facade

abstract class Logger2{
    abstract fun handleError(tag:String,tr:Throwable)
    abstract fun handleThrowable(tr:Throwable)

    companion object{
        @JvmField
        var instance:Logger2? = null
        fun getInstance(): Logger2? {
            return instance
        }
        @JvmStatic
        fun logError(tag:String,throwable:Throwable){
            if(getInstance()!=null){
                getInstance()!!.handleError(tag,throwable)
            }
        }
        fun reportError(tag:String,throwable:Throwable) = logError(tag,throwable)
        fun reportError(throwable:Throwable) = logThrowable(throwable)
        fun logThrowable(throwable:Throwable){
            if(getInstance()!=null){
                getInstance()!!.handleThrowable(throwable)
            }
        }
    }
}
