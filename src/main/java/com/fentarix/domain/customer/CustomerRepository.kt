package com.fentarix.domain.customer

import app.common.core.Optional
import app.customer.CustomerApi
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.Refreshable
import com.fentarix.domain.customer.model.CustomerInfo
import io.reactivex.Single

/**
 * The signed-in customer's saved payment methods, kept after the first load so screens can read
 * them again without a network call.
 */
class CustomerRepository(
    private val customerApi: CustomerApi,
    private val preferences: AppPreferences
) : Refreshable {

    @Volatile
    private var customerInfo: CustomerInfo? = null

    /**
     * Empty when nobody is signed in. Without loadFromServer the kept copy is used when there is
     * one.
     */
    fun getCustomerInfo(loadFromServer: Boolean): Single<Optional<CustomerInfo>> = Single.defer {
        val kept = customerInfo
        when {
            !preferences.hasToken() -> Single.just<Optional<CustomerInfo>>(Optional.Empty)
            !loadFromServer && kept != null -> Single.just<Optional<CustomerInfo>>(Optional.Some(kept))
            else -> customerApi.getCustomerInfo(preferences.getAuthorizationHeader())
                .doOnSuccess { customerInfo = it }
                .map<Optional<CustomerInfo>> { Optional.Some(it) }
        }
    }

    /**
     * Drops the kept copy, after a change to the payment methods or when the user signs out, so the
     * next read asks the server.
     */
    override fun refresh() {
        customerInfo = null
    }
}
