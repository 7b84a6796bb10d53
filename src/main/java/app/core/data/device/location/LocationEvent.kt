package app.core.data.device.location

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

sealed class LocationEvent {
    /**
     * location is null while no fix is known, so a screen can clear a stale position.
     */
    data class Update(val location: Location?) : LocationEvent()

    /**
     * The location settings need a change only the user can make, through exception.
     */
    data class ResolutionRequired(val exception: ResolvableApiException) : LocationEvent()
}
