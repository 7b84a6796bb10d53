/*
 * Pairs a my-places type with its index for place writes.
 */
package app.util2

data class MyPlacesTypeWithIndex(
    val myPlacesType: String,
    val myPlacesIndex: Int
)
