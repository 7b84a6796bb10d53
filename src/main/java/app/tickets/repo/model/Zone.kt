package app.tickets.repo.model

/**
 * A zone: a grouping of tickets within a category. areaMap is the path of its zone map (KML)
 * under the bucket URL, iconPath the path of its icon.
 */
data class Zone(
    val zoneId: Int,
    val categoryId: Int,
    val label: String?,
    val groupingDescription: String?,
    val areaMap: String?,
    val areaDescription: String?,
    val iconPath: String?,
    val position: Int
)
