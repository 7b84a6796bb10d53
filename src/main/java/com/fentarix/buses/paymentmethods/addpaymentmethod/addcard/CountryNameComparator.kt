package com.fentarix.buses.paymentmethods.addpaymentmethod.addcard

import java.util.Locale

/**
 * Sorts codes by UK English country name; casts throw for non-String items.
 */
class CountryNameComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val countryA = Locale("", a as String).getDisplayCountry(Locale.UK)
        val countryB = Locale("", b as String).getDisplayCountry(Locale.UK)

        return countryA.compareTo(countryB)
    }
}
