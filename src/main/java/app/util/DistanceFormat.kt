/*
 * Formats currency in the UK locale and distances in metres or kilometres, and compares doubles
 * within a tolerance.
 */
package app.util

import android.content.Context

import com.goeastanglia.bus.R

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.abs

val Double.formatCurrency: String
    get() {
        val nf = NumberFormat.getCurrencyInstance(Locale.UK)
        return nf.format(this)
    }

fun Double.formatDistance(context: Context): String {
    return when {
        // Input is metres: below 1000 it shows whole metres, below 1,000,000 kilometres with one
        // decimal (1500.0 gives 1.5), and beyond that a fixed over-1000-km label.
        this < 1000 -> context.getString(R.string.search_label_result_distance_meters, "%.0f".format(this))
        this < 1000000 -> context.getString(R.string.search_label_result_distance, "%.1f".format(this / 1000))
        else -> context.getString(R.string.search_label_result_distance_over_1000_kilometers)
    }
}

fun Double.approximatelyEquals(that: Double) =
        this.approximatelyEqualsWithin(that, 1.0E-3)

fun Double.approximatelyEqualsWithin(that: Double, delta: Double) =
        abs(that - this) <= delta

val Double.isZero
    get() = this.approximatelyEquals(0.0)
