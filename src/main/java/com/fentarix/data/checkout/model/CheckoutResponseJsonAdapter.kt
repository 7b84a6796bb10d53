/*
 * Reads and writes CheckoutResponse as a JSON object with a single "data" key, and hands the list
 * itself to a Moshi adapter for List<WalletItemEntity>. fromJson walks the object and skips any
 * other key. A repeated "data" key overwrites the earlier value, so the last one wins. Parsing
 * fails if "data" is JSON null or absent. toJson writes that one key, with the list the delegate
 * adapter produces.
 */
package com.fentarix.data.checkout.model

import com.fentarix.data.wallet.model.WalletItemEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckoutResponse>() {
    /**
     * selectName returns 0 for "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfWalletItemEntityAdapter: JsonAdapter<List<WalletItemEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
	        WalletItemEntity::class.java), emptySet(), "walletItems")

    override fun fromJson(reader: JsonReader): CheckoutResponse {
        var walletItems: List<WalletItemEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> walletItems = listOfWalletItemEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("walletItems", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "data" key leaves walletItems null, which is reported here as an error rather
        // than turned into an empty list.
        return CheckoutResponse(
                walletItems = walletItems ?: throw Util.missingProperty("walletItems", "data",
	                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckoutResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfWalletItemEntityAdapter.toJson(writer, value.walletItems)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CheckoutResponse").append(')')
    }
}
