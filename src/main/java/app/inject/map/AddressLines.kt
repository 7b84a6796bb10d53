/*
 * Lists an Address's lines and splits each on commas into trimmed parts; an address without lines
 * (maximum index -1) gives empty lists.
 */
package app.inject.map

import android.location.Address

val Address.addressLines: List<String>
    get() = (0..maxAddressLineIndex).map { getAddressLine(it) }

val Address.subAddresses: List<String>
    get() = addressLines.map { it.split(",") }.flatten().map { it.trim() }
