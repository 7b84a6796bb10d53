/*
 * Orders ISO country codes by their UK English display names.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod.addcard

import java.util.Locale

/**
 * Sorts codes by UK English country name.
 */
class CountryNameComparator: Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val countryA = Locale("", a).getDisplayCountry(Locale.UK)
        val countryB = Locale("", b).getDisplayCountry(Locale.UK)

        // String.compareTo orders by character code, not by locale-aware collation.
        return countryA.compareTo(countryB)
    }
}
