/*
 * OkHttp interceptor that rebuilds each outgoing request with device, operator, sandbox and client
 * version headers, then passes it down the chain and returns the response unchanged.
 */
package com.fentarix.buses.common.util

import android.os.Build
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.BusOperator
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeadersInterceptor(private val appPreferences: AppPreferences,
                               private val operatorProvider: BusOperator?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        appPreferences.getBusOperator()
        val builder = chain.request().newBuilder().apply {
            addHeader("deviceId", appPreferences.getOrCreateDeviceId())
            addHeader("deviceName", Build.MODEL)
            addHeader("osVersion", Build.VERSION.RELEASE)
            // With no operator supplied, the opco header is still sent, with an empty value.
            addHeader("opco", operatorProvider?.code ?: "")
            // The sandbox preference is sent as "1" or "0", not as a boolean word.
            addHeader("sandbox", if (appPreferences.sandbox) "1" else "0")
            addHeader("version", "2.1.5")
            addHeader("v2", "true")
        }
        return chain.proceed(builder.build())
    }
}
