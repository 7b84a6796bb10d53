/*
 * Describes a place with coordinates and optional favourite, recent-search and my-places values,
 * plus a data class that adds a row id and prints each field on its own line.
 */
package app.cart.db.api

interface Address {
  val name: String

  val description: String

  val addedAsFavoriteTs: Long?

  val myPlacesType: String?

  val addedAsRecentSearchTs: Long?

  val myPlacesIndex: Int?

  val latitude: Double

  val longitude: Double

  val placeId: String?

  data class AddressImpl(
    val id: Long,
    override val placeId: String?,
    override val name: String,
    override val description: String,
    override val latitude: Double,
    override val longitude: Double,
    override val addedAsFavoriteTs: Long?,
    override val addedAsRecentSearchTs: Long?,
    override val myPlacesType: String?,
    override val myPlacesIndex: Int?
  ) : Address {
    // trimMargin strips each line up to its leading bar, so each field prints on its own line and
    // null fields print as the word null.
    override fun toString(): String =
      """
      |Address.Impl [
      |  id: $id
      |  placeId: $placeId
      |  name: $name
      |  description: $description
      |  latitude: $latitude
      |  longitude: $longitude
      |  addedAsFavoriteTs: $addedAsFavoriteTs
      |  addedAsRecentSearchTs: $addedAsRecentSearchTs
      |  myPlacesType: $myPlacesType
      |  myPlacesIndex: $myPlacesIndex
      |]
      """.trimMargin()
  }
}
