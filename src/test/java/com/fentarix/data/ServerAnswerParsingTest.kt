package com.fentarix.data

import com.fentarix.data.paymentmethods.model.PaymentTokenResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

/** Server answers go through the app's generated adapters, which Moshi finds by the model's name. */
class ServerAnswerParsingTest {

    private val adapter = Moshi.Builder().build().adapter(PaymentTokenResponse::class.java)

    @Test
    fun clientTokenAnswerParsesIntoItsModel() {
        assertEquals(PaymentTokenResponse("client-token-1"), adapter.fromJson("""{"data":"client-token-1","extra":1}"""))
    }

    @Test(expected = JsonDataException::class)
    fun answerWithoutItsRequiredTokenIsRejected() {
        adapter.fromJson("""{"data":null}""")
    }
}
