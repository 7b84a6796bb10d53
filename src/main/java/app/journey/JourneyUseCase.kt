/*
 * Two planner searches over JourneyRepository.getJourneys. Each fills either the departure-time
 * slot or the arrival-time slot and passes null for the other.
 */
package app.journey

import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.Journey
import io.reactivex.Single
import org.threeten.bp.Instant

class JourneyUseCase(private val journeyRepository: JourneyRepository) {
    /**
     * A null arrivalBy leaves both time arguments null.
     */
    fun searchByArrival(origin: LatLng, destination: LatLng, arrivalBy: Instant?): Single<List<Journey>> {
        return journeyRepository.getJourneys(origin, destination, null, arrivalBy)
    }

    fun searchByDeparture(origin: LatLng, destination: LatLng, departAt: Instant?): Single<List<Journey>> {
        return journeyRepository.getJourneys(origin, destination, departAt, null)
    }
}
