/*
 * Serves address search and saved places by combining a Places client with a local address
 * database. A search runs a blocking autocomplete request, then one blocking place fetch per
 * prediction, inside an Observable, and merges the results with favourites read from the database.
 * Every autocomplete request uses the shared session token until refreshSessionToken replaces it.
 * The database-backed streams all read getPlaces and differ only in which timestamp or type fields
 * they require. Remote failures become empty lists rather than stream errors.
 */
package app.address

import app.places.cache.AddressDatabase
import app.util2.MyPlacesTypeWithIndex
import app.common.core.Optional
import com.fentarix.domain.common.AppConfig
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.LocationBias
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.threeten.bp.Instant
import com.fentarix.domain.common.LatLng as DomainLatLng

class AddressRepository(
  private val placesClient: PlacesClient,
  remotePreferences: AppConfig,
  private val db: AddressDatabase
) {

  private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

  private var cancellationToken: CancellationTokenSource? = null

  /**
   * Built once, and only when both coordinates are configured. The radius in miles is
   * operatingArea, or 10 when it is -1. For example, 10 miles becomes 16093.34 m, scaled by √2 to
   * about 22759 m, and offset from the centre toward the southwest and northeast corners.
   */
  val bounds: LatLngBounds? = run {
    val latitude = remotePreferences.operatingAreaLatitude?.toDouble()
    val longitude = remotePreferences.operatingAreaLongitude?.toDouble()
    if (latitude == null || longitude == null) {
      null
    } else {
      LatLng(latitude, longitude).toBounds(
        remotePreferences.operatingArea.takeIf { it != -1 } ?: 10
      )
    }
  }

  private var locationBias: LocationBias? = null

  /**
   * Returns null when the place has no coordinates, so callers can drop it. A missing name or
   * address becomes "Unknown".
   */
  private fun Place.toAddress(): Address? {
    val latitude = latLng?.latitude
    val longitude = latLng?.longitude
    if (latitude == null || longitude == null) {
      return null
    }

    return Address(
      name ?: "Unknown",
      address ?: "Unknown",
      id,
      DomainLatLng(latitude, longitude),
      null,
      null,
      null
    )
  }

  /**
   * Blocks the calling thread until the fetch finishes, so it must run off the main thread. Any
   * failure is thrown to the caller.
   */
  private fun fetchAddressById(placeId: String): Address? {
    val fetchRequest = buildFetchRequest(placeId)

    // Wait for the Task<FetchPlaceResponse> using the blocking helper function
    val response = Tasks.await(placesClient.fetchPlace(fetchRequest))

    // Obtain the Place object and get its details
    val place = response.place
    return place.toAddress()
  }

  /**
   * The work runs on each subscription and emits a single list. The try wraps the whole loop, so
   * if one of five fetches throws, all five results are discarded and an empty list is emitted.
   */
  private fun observePredictions(query: String): Observable<List<Address>> =
    Observable.create<List<Address>> { emitter ->
      try {
        val predictions = fetchPredictions(query)
        // Places are fetched one after another. Places without coordinates are dropped by
        // mapNotNull.
        val addresses = predictions.mapNotNull { prediction ->
          // Perform the synchronous fetch by placeId
          val placeId = prediction.placeId
          fetchAddressById(placeId)
        }

        // Emit the list of addresses when done
        emitter.onNext(addresses)
      } catch (e: Exception) {
        // Emit an empty list in case of error
        emitter.onNext(emptyList())
      }
    }

  /**
   * The response only carries these fields, and toAddress needs LAT_LNG to return an address.
   */
  private fun buildFetchRequest(placeId: String): FetchPlaceRequest {
    // Define the fields you want to fetch
    val placeFields = listOf(
      Place.Field.ID,
      Place.Field.NAME,
      Place.Field.ADDRESS,
      Place.Field.LAT_LNG,
      Place.Field.TYPES
    )

    // Build the FetchPlaceRequest
    return FetchPlaceRequest.builder(placeId, placeFields).build()
  }

  private fun buildAutocompleteRequest(query: String): FindAutocompletePredictionsRequest {
    // The rectangular restriction is set only when bounds exists; otherwise the builder is kept as
    // is. The session token groups these queries into the current autocomplete session.
    val requestBuilder =
      FindAutocompletePredictionsRequest.builder()
        .run { takeIf { bounds != null }?.setLocationRestriction(RectangularBounds.newInstance(bounds!!)) ?: this }
        .setSessionToken(sessionToken)
        .setCancellationToken(cancellationToken?.token)
        .setCountry("GB")
        .setLocationBias(locationBias)
        .setQuery(query)

    return requestBuilder.build()
  }

  /**
   * Any failure yields an empty list, so callers cannot tell it apart from a query with no
   * matches.
   */
  private fun fetchPredictions(query: String): List<AutocompletePrediction> {
    return try {
      val request = buildAutocompleteRequest(query)
      val response = Tasks.await(placesClient.findAutocompletePredictions(request))
      response.autocompletePredictions
    } catch (e: Exception) {
      ArrayList()
    }
  }

  /**
   * Matches stored rows by exact coordinate equality and takes the first one. If no row matches,
   * it emits Optional.Empty.
   */
  fun observeNearestAddress(location: DomainLatLng) = db.getPlaces().map { addresses ->
    addresses.firstOrNull {
      it.latitude == location.latitude && it.longitude == location.longitude
    }?.let {
      Optional.Some(Address(it))
    } ?: Optional.Empty
  }

  // Search results that are already saved as favourites are replaced by the saved entry
  fun observeSearch(query: String): Observable<List<Address>> =
    Observable.combineLatest(
      observeAddresses(),
      observePredictions(query),
      BiFunction<List<Address>, List<Address>, List<Address>> { favorites, searchResults ->
        val mergedList = searchResults.toMutableList()

        // mergedList starts as a copy of the same size, and the remove and add use the same index,
        // so positions are kept. For example, results [A, B, C] with a favourite sharing B's
        // placeId become [A, favourite B, C].
        searchResults.mapIndexed { index, searchResult ->
          val matchingFavorite = favorites.find { favorite ->
            favorite.placeId == searchResult.placeId
          }

          if (matchingFavorite != null) {
            mergedList.removeAt(index)
            mergedList.add(index, matchingFavorite)
          }
        }

        mergedList
      }
    )

  fun deleteAddress(id: Int) {
    db.removePlace(id)
  }

  /**
   * Stamps the current time in the slot before addedAsFavoriteTs. updateAddress stamps it in the
   * slot after.
   */
  fun saveAddress(address: Address) {
    db.updatePlace(
      address.placeId,
      address.name,
      address.description,
      address.location.latitude,
      address.location.longitude,
      Instant.now().toEpochMilli(),
      address.addedAsFavoriteTs,
      address.myPlacesType,
      address.myPlacesIndex
    )
  }

  /**
   * Passes both stored timestamps unchanged and adds no new time.
   */
  fun saveAddressWithType(address: Address, myPlacesTypeWithIndex: MyPlacesTypeWithIndex) {
    db.savePlace(
      address.placeId,
      address.name,
      address.description,
      address.location.latitude,
      address.location.longitude,
      address.addedAsFavoriteTs,
      address.addedAsRecentSearchTs,
      myPlacesTypeWithIndex
    )
  }

  /**
   * Only requests built after this call use the new token.
   */
  fun refreshSessionToken() {
    sessionToken = AutocompleteSessionToken.newInstance()
  }

  fun updateAddress(address: Address) {
    db.updatePlaceOrTicket(
      address.placeId,
      address.name,
      address.description,
      address.location.latitude,
      address.location.longitude,
      address.addedAsFavoriteTs,
      Instant.now().toEpochMilli(),
      address.myPlacesType,
      address.myPlacesIndex
    )
  }

  /**
   * Only asks the database to remove rows near these coordinates; nothing is written.
   */
  fun saveLocation(addressLocation: DomainLatLng) {
    db.removeNear(
      addressLocation.latitude,
      addressLocation.longitude,
    )
  }

  /**
   * Favourites are the rows whose addedAsFavoriteTs is set.
   */
  fun observeAddresses(): Observable<List<Address>> =
    db.getPlaces()
      .map { it.filter { address -> address.addedAsFavoriteTs != null } }
      .map { it.map { address -> Address(address) } }

  /**
   * Keeps only rows where both the type and the index are set.
   */
  fun observeCompleteAddresses(): Observable<List<Address>> =
    db.getPlaces()
      .map { addresses ->
        addresses
          .filter { address -> address.myPlacesType != null && address.myPlacesIndex != null }
          .map { address -> Address(address) }
      }

  /**
   * Recent searches that are not also favourites, newest first.
   */
  fun observeSavedAddresses(): Observable<List<Address>> = db.getPlaces()
    .map { it.filter { address -> address.addedAsRecentSearchTs != null } }
    .map { it.filter { address -> address.addedAsFavoriteTs == null } }
    .map { it.sortedByDescending { address -> address.addedAsRecentSearchTs } }
    .map { it.map { address -> Address(address) } }

  companion object
}
