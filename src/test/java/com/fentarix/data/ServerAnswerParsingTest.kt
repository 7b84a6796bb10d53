/*
 * Checks that JSON answers decode through the Moshi instance built by the app's providers, with
 * the app's LocalDateTime adapter plugged in. One test decodes departure times, and the other
 * expects an answer without its token to be refused.
 */
package com.fentarix.data

import app.di.ApiProviders
import com.fentarix.data.common.network.adapter.LocalDateTimeAdapter
import com.fentarix.data.paymentmethods.model.PaymentTokenResponse
import com.fentarix.data.stop.DepartureAndArrivalTimes
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime

/** Server answers go through the app's own Moshi and the generated adapters it finds by name. */
class ServerAnswerParsingTest {

    private val moshi = ApiProviders.provideMoshi(LocalDateTimeAdapter())

    @Test
    fun departureTimesParseIntoTheirModel() {
        // The input also carries an unknown "extra" field, so the test passes only if that field
        // does not stop decoding.
        val times = moshi.adapter(DepartureAndArrivalTimes::class.java).fromJson(
                """{"aimedDepartureTimeUTC":"2026-12-15T18:30:00","expectedDepartureTimeUTC":null,"extra":1}""")
        assertEquals(LocalDateTime.of(2026, 12, 15, 18, 30), times!!.aimedDepartureTimeUTC)
        assertEquals(null, times.expectedDepartureTimeUTC)
    }

    /**
     * A null "data" field in place of the token must raise JsonDataException.
     */
    @Test(expected = JsonDataException::class)
    fun answerWithoutItsRequiredTokenIsRejected() {
        moshi.adapter(PaymentTokenResponse::class.java).fromJson("""{"data":null}""")
    }
}
