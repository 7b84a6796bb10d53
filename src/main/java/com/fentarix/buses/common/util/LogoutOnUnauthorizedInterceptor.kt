/*
 * Passes each request on unchanged. On a 401 response it subscribes to the logout use case, with
 * an error handler that logs through Timber, and it still returns that response to the caller.
 */
package com.fentarix.buses.common.util

import core.modules.data.usecase.LogoutUseCase
import com.fentarix.domain.common.RxUtils
import okhttp3.Interceptor
import okhttp3.Response

class LogoutOnUnauthorizedInterceptor(private val logoutUseCase: LogoutUseCase) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() == 401) {
            // Log out on an unauthorized response.
            RxUtils.subscribeWithErrorHandler(logoutUseCase.logout()) { timber.log.Timber.d(it) }
        }
        return response
    }
}
