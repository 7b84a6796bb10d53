package app.common.domain.payment.model

import com.squareup.moshi.JsonClass

/**
 * A note from the server shown above the payment methods list.
 */
@JsonClass(generateAdapter = true)
data class PaymentMessage(val message: String)
