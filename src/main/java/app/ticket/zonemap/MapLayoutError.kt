package app.ticket.zonemap

/**
 * Reported when the zone map's container has no size yet, so the camera can't be fitted to the
 * zone.
 */
object MapLayoutError : IllegalStateException("Zone map container has not been laid out")
