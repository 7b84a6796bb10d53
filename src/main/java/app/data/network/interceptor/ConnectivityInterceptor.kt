package app.data.network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import app.data.network.isConnected
import i.c0
import i.u

class ConnectivityInterceptor(
    private val context: Context
) : u {

    override fun a(chain: u.a_2): c0 {
        // Fails before the chain proceeds; a missing active network counts as offline.
        if (!isOnline()) {
            throw NoConnectivityException
        }

        val request = chain.d()
        return chain.a(request)
    }

    private fun isOnline(): Boolean {
        // Looked up on every call, so each request sees current connectivity.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.isConnected()
    }
}
