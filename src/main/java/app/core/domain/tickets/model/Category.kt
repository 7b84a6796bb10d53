package app.core.domain.tickets.model

/**
 * A ticket category of the catalogue. areaMap is the path of its zone map (KML) under the bucket
 * URL, iconUrl the path of its icon.
 */
data class Category(
    val id: Int,
    val label: String?,
    val description: String?,
    val areaMap: String?,
    val areaDescription: String?,
    val iconUrl: String?,
    val position: Int
)
