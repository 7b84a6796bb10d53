/*
 * Holds map content as text and opens a fresh in-memory byte stream of it on each call.
 */
package app.inject.map

data class MapData(
        val rawData: String
) {
    fun openStream() = rawData.toByteArray().inputStream()
}
