package app.core.domain.recent

import app.journey.repository.JourneyRepository

class EditRecentJourneysUseCase(private val journeyRepository: JourneyRepository) {

    /**
     * Keeps the journey as a favourite. Saving a favourite trims nothing, and a journey already
     * kept only gets its favourite time.
     */
    fun add(journey: RecentJourney) {
        store(journey, true)
        journeyRepository.touchRecentJourney(journey.id)
    }

    /**
     * Keeps the journey as a recent one; past three the oldest goes.
     */
    fun save(journey: RecentJourney) {
        store(journey, false)
    }

    private fun store(journey: RecentJourney, asFavorite: Boolean) {
        journeyRepository.saveJourney(
            journey.id,
            journey.originName,
            journey.originLocation?.latitude,
            journey.originLocation?.longitude,
            journey.destinationName,
            journey.destinationLocation?.latitude,
            journey.destinationLocation?.longitude,
            journey.addedTs,
            journey.departureDate,
            asFavorite
        )
    }
}
