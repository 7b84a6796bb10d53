/*
 * Sends posting, thread checks and failures to a MainThreadHandler, using MainThreadChecker
 * whenever the handler field is null.
 */
package app.util

object MainThread {

    private var handler: MainThreadHandler? = null

    @JvmStatic
    fun getHandler(): MainThreadHandler {
        return handler ?: MainThreadChecker
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        postDelayed(runnable, 0)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        getHandler().postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun fail(message: String = "You must call this method on the main thread") {
        // Nothing happens on the main thread; elsewhere the handler's fail returns Nothing, so it
        // must throw or never return.
        if (!isMainThread()) {
            getHandler().fail(message)
        }
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return getHandler().isMainThread()
    }

    interface MainThreadHandler {
        fun postDelayed(runnable: Runnable, delayMillis: Long)

        fun fail(message: String): Nothing

        fun isMainThread(): Boolean
    }
}
