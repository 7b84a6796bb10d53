/*
 * Picks an Android density bucket name from the screen's dpi and asks InitRepository to fetch init
 * data for the "android" platform at that density.
 */
package app.init

import android.content.Context
import android.util.DisplayMetrics

class InitLoader(private val initRepository: InitRepository) {
    private fun densityQualifier(context: Context): String {
        val metrics = context.resources.displayMetrics
        // Each branch includes its lower bound. For example, 420 dpi is at least XHIGH (320) and
        // below XXHIGH (480), so it gives "xhdpi", and 640 dpi or more gives "xxxhdpi".
        return if (metrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
            "ldpi"
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
            "mdpi"
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH && metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            "hdpi"
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH && metrics.densityDpi < DisplayMetrics.DENSITY_XXHIGH) {
            "xhdpi"
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH && metrics.densityDpi < DisplayMetrics.DENSITY_XXXHIGH) {
            "xxhdpi"
        } else {
            "xxxhdpi"
        }
    }

    /**
     * The bucket is computed when load is called, not when the returned Completable is subscribed.
     */
    fun load(context: Context) = initRepository.fetchInit("android", densityQualifier(context))
}
