/*
 * Encoding turns PersistableVariantAndValidity into JSON with Moshi and then encrypts the JSON
 * with AesGcmCrypto. Decoding first decrypts the stored string, then parses it back and wraps the
 * result in Encryptable.
 */
package app.journey.activation

import app.common.core.AesGcmCrypto
import com.fentarix.data.ticket.PersistableVariantAndValidity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.sqldelight.ColumnAdapter

/**
 * Encrypts and decrypts [PersistableVariantAndValidity] column values, stored as JSON.
 */
class PersistableVariantAndValidityConverter(
    private val moshi: Moshi,
    private val encryption: AesGcmCrypto
) : ColumnAdapter<Encryptable<PersistableVariantAndValidity>, String> {

    /**
     * Created on first use, so the Moshi lookup is skipped until a column value is actually read
     * or written.
     */
    private val jsonAdapter: JsonAdapter<PersistableVariantAndValidity> by lazy {
        moshi.adapter(PersistableVariantAndValidity::class.java)
    }

    override fun decode(databaseValue: String): Encryptable<PersistableVariantAndValidity> {
        val decryptedValue = encryption.decrypt(databaseValue)
        // A stored literal JSON null makes !! throw NullPointerException, so decode never returns
        // a wrapper without a value.
        val value = jsonAdapter.fromJson(decryptedValue)!!
        return Encryptable(value)
    }

    override fun encode(value: Encryptable<PersistableVariantAndValidity>): String {
        val json = jsonAdapter.toJson(value.value)
        return encryption.encrypt(json)
    }
}
