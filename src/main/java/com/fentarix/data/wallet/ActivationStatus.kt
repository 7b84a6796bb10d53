package com.fentarix.data.wallet

/**
 * LOCAL_ONLY_ACTIVATED marks a ticket activated on the device whose activation the server has not
 * confirmed yet.
 */
enum class ActivationStatus {
    NOT_ACTIVATED,
    LOCAL_ONLY_ACTIVATED,
    ACTIVATED
}
