/*
 * OkHttp interceptor that fails a call before it is sent when the device reports no connected
 * network, and otherwise passes the request down the chain unchanged.
 */
package app.data.network.interceptor

import android.content.Context
import android.net.ConnectivityManager
import app.data.network.isConnected
import okhttp3.Response
import okhttp3.Interceptor

class ConnectivityInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Connectivity is checked again on each request, and the shared NoConnectivityException
        // object is thrown when there is none.
        if (!isOnline()) {
            throw NoConnectivityException
        }

        val request = chain.request()
        return chain.proceed(request)
    }

    private fun isOnline(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.isConnected()
    }
}
