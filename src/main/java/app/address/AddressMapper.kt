/*
 * Copies all eight fields of an Address into a search-source address entity. The converter's first
 * type parameter is the output, the second the input.
 */
package app.address

import core.transit.domain.search.SearchableSource
import com.fentarix.domain.common.Converter

class AddressMapper: Converter<SearchableSource.AddressEntity, Address> {
    override fun convert(from: Address) =  SearchableSource.AddressEntity(
            from.name,
            from.description,
            from.placeId,
            from.location,
            from.addedAsFavoriteTs,
            from.addedAsRecentSearchTs,
            from.myPlacesType,
            from.myPlacesIndex
    )
}
