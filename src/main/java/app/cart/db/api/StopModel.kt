/*
 * Describes a row of the stop table, which has a code, a name, a position, bearing and priority,
 * plus optional favourite, recent search and My Places fields. It also gives a data class Row that
 * implements it and prints one field per line.
 */
package app.cart.db.api

/**
 * A row of the stop table. The two timestamps mark a favourite and a recent search; type and
 * index place the stop in My Places.
 */
interface StopModel {
  /**
   * code is the key that every write in StopQuerySource takes except clearMyPlaces.
   */
  val code: String

  val name: String

  val localityName: String

  val latitude: Double

  val longitude: Double

  val bearing: String

  val indicator: String

  val priority: Double

  /**
   * null means the stop is not a favourite, and likewise for addedAsRecentSearchTs below.
   */
  val addedAsFavoriteTs: Long?

  val addedAsRecentSearchTs: Long?

  val myPlacesType: String?

  val myPlacesIndex: Int?

  data class Row(
    override val code: String,
    override val name: String,
    override val localityName: String,
    override val latitude: Double,
    override val longitude: Double,
    override val bearing: String,
    override val indicator: String,
    override val priority: Double,
    override val addedAsFavoriteTs: Long?,
    override val addedAsRecentSearchTs: Long?,
    override val myPlacesType: String?,
    override val myPlacesIndex: Int?
  ) : StopModel {
    // trimMargin strips each line up to and including its bar, so the output is a Stop.Row header
    // with one field per line.
    override fun toString(): String =
      """
      |Stop.Row [
      |  code: $code
      |  name: $name
      |  localityName: $localityName
      |  latitude: $latitude
      |  longitude: $longitude
      |  bearing: $bearing
      |  indicator: $indicator
      |  priority: $priority
      |  addedAsFavoriteTs: $addedAsFavoriteTs
      |  addedAsRecentSearchTs: $addedAsRecentSearchTs
      |  myPlacesType: $myPlacesType
      |  myPlacesIndex: $myPlacesIndex
      |]
      """.trimMargin()
  }
}
