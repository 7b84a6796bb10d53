package app.core.domain.recent

import com.fentarix.domain.common.LatLng
import org.threeten.bp.LocalDateTime

/**
 * A planned route as kept in the recent journeys. id is the shown title, "<origin> - <destination>".
 */
data class RecentJourney(
    val id: String,
    val originName: String,
    val originLocation: LatLng?,
    val destinationName: String,
    val destinationLocation: LatLng?,
    val addedTs: Long,
    val departureDate: LocalDateTime,
    val addedAsFavorite: Long?
)
