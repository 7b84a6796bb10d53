/*
 * Converts CustomerInfo to and from JSON with Moshi. Each of its three lists goes to a list
 * adapter that Moshi builds from the element type, so every card, PayPal account and bank account
 * is read by its own element adapter. All three lists are required: fromJson throws when one is
 * missing or null, and an empty array gives an empty list. Unknown names are skipped, and toJson
 * writes the lists in a fixed order.
 */
package com.fentarix.domain.customer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustomerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("creditCards", "payPalAccounts",
      "bankAccounts")

  /**
   * Types.newParameterizedType gives the full List<CreditCard> type, so Moshi picks its collection
   * adapter and reads each element through the CreditCard adapter it resolves.
   */
  private val listOfCreditCardAdapter: JsonAdapter<List<CreditCard>> = moshi.adapter(Types.newParameterizedType(List::class.java, CreditCard::class.java), emptySet(),
      "creditCards")

  private val listOfPayPalAccountAdapter: JsonAdapter<List<PayPalAccount>> = moshi.adapter(Types.newParameterizedType(List::class.java, PayPalAccount::class.java), emptySet(),
      "payPalAccounts")

  private val listOfBankAccountAdapter: JsonAdapter<List<BankAccount>> = moshi.adapter(Types.newParameterizedType(List::class.java, BankAccount::class.java), emptySet(),
      "bankAccounts")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("CustomerInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomerInfo {
    var creditCards: List<CreditCard>? = null
    var payPalAccounts: List<PayPalAccount>? = null
    var bankAccounts: List<BankAccount>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> creditCards = listOfCreditCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creditCards",
            "creditCards", reader)
        1 -> payPalAccounts = listOfPayPalAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payPalAccounts",
            "payPalAccounts", reader)
        2 -> bankAccounts = listOfBankAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankAccounts",
            "bankAccounts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"creditCards":[],"payPalAccounts":[]} throws missingProperty for bankAccounts even
    // though the other two lists parsed.
    return CustomerInfo(
        creditCards = creditCards ?: throw Util.missingProperty("creditCards", "creditCards", reader),
        payPalAccounts = payPalAccounts ?: throw Util.missingProperty("payPalAccounts", "payPalAccounts", reader),
        bankAccounts = bankAccounts ?: throw Util.missingProperty("bankAccounts", "bankAccounts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CustomerInfo?) {
    // A null CustomerInfo is refused here; wrap the adapter in nullSafe() to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creditCards")
    listOfCreditCardAdapter.toJson(writer, value.creditCards)
    writer.name("payPalAccounts")
    listOfPayPalAccountAdapter.toJson(writer, value.payPalAccounts)
    writer.name("bankAccounts")
    listOfBankAccountAdapter.toJson(writer, value.bankAccounts)
    writer.endObject()
  }
}
