/*
 * Encoding turns ActivationDetails into JSON with Moshi and then encrypts that JSON with
 * AesGcmCrypto into the stored string. Decoding runs the steps in reverse order, decrypting first
 * and then parsing the JSON.
 */
package app.journey.activation

import app.common.core.AesGcmCrypto
import com.fentarix.data.wallet.ActivationDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.sqldelight.ColumnAdapter

/**
 * Encrypts and decrypts activation details column values, stored as JSON.
 */
class ActivationDetailsConverter(
    private val moshi: Moshi,
    private val encryption: AesGcmCrypto
) : ColumnAdapter<Encryptable<ActivationDetails>, String> {

    /**
     * Built lazily, on the first encode or decode, and then reused.
     */
    private val jsonAdapter: JsonAdapter<ActivationDetails> by lazy {
        moshi.adapter(ActivationDetails::class.java)
    }

    override fun decode(databaseValue: String): Encryptable<ActivationDetails> {
        val decryptedValue = encryption.decrypt(databaseValue)
        // A decrypted literal JSON null makes !! throw NullPointerException rather than return an
        // empty wrapper.
        val value = jsonAdapter.fromJson(decryptedValue)!!
        return Encryptable(value)
    }

    override fun encode(value: Encryptable<ActivationDetails>): String {
        val json = jsonAdapter.toJson(value.value)
        return encryption.encrypt(json)
    }
}
