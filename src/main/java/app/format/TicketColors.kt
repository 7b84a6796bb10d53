/*
 * Derives ticket backgrounds and status bar colors from a TicketColor's hex strings and angle.
 * parseColor turns the hex strings into colors at a fixed alpha, falling back to grey. The
 * gradient and status bar functions then pick two tones: with one parsed color they lighten it in
 * HSL, and with several they choose by angle through pickColorAtAngle, using different start
 * angles for the primary and secondary tone.
 */
package app.format

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.common.core.CrashReporter
import app.ticket.model.TicketColor
import com.goeastanglia.bus.R
import timber.log.Timber
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Blends the [color] with pure white by the given [factor] (0.0 = unchanged, 1.0 = pure white).
 */
fun blendWithWhite(color: Int, factor: Float): Int {
    val inverse = 1f - factor
    val alpha = Color.alpha(color)
    // Each channel moves toward 255 by factor; with factor 0.5, a red of 100 becomes 100*0.5 +
    // 255*0.5 = 177.5, which rounds to 178.
    val red = (Color.red(color) * inverse + 255 * (1f - inverse)).roundToInt()
    val green = (Color.green(color) * inverse + 255 * (1f - inverse)).roundToInt()
    val blue = (Color.blue(color) * inverse + 255 * (1f - inverse)).roundToInt()
    return Color.argb(alpha, red.coerceAtMost(255), green.coerceAtMost(255), blue.coerceAtMost(255))
}

/**
 * Picks a color for the given [hue] with a start angle of 135 degrees.
 */
private fun List<Int>.pickColor(hue: Int): Int {
    return pickColorAtAngle(hue, startAngle = 135)
}

/**
 * Picks one of the colors by the position of [angle] relative to [startAngle] on a 360 degree wheel.
 */
private fun List<Int>.pickColorAtAngle(angle: Int, startAngle: Int): Int {
    // With startAngle 135 and angle 45, this gives 90, an offset of 0.25 and, for four colors,
    // index 1. An angle above startAngle + 360 leaves a negative remainder, which the clamp turns
    // into index 0.
    val colorWheelAngle = (startAngle - angle + 360) % 360
    val colorOffset = colorWheelAngle / 360f
    val clamp = colorOffset.coerceIn(0f, 1f)
    return this[((size * clamp).toInt() % size)]
}

fun TicketColor.createGradientBackground(context: Context): GradientDrawable? {
    val colors = parseColor(context)
    if (colors.isEmpty()) return null

    // With a single color, the secondary tone is that color lightened by 0.2 in HSL lightness.
    val secondaryTwoTone = if (colors.size == 1) {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(colors[0], hsl)
        hsl[2] += 0.2f
        ColorUtils.HSLToColor(hsl)
    } else {
        colors.pickSecondaryColor(angle ?: 0)
    }

    val primaryTwoTone = if (colors.size == 1) {
        colors[0]
    } else {
        colors.pickColor(angle ?: 0)
    }
    // Both stops are forced to alpha 51, about 20% of 255, whatever alpha parseColor produced.
    val list = intArrayOf(
            ColorUtils.setAlphaComponent(secondaryTwoTone, 51),
            ColorUtils.setAlphaComponent(primaryTwoTone, 51)
    ).toList()
    // The gradient runs from the secondary tone at the top left to the primary tone at the bottom
    // right.
    return GradientDrawable(GradientDrawable.Orientation.TL_BR, list.toIntArray())
}

/**
 * Same as [pickColor] but with a start angle of -45 degrees.
 */
private fun List<Int>.pickSecondaryColor(hue: Int): Int {
    return pickColorAtAngle(hue, startAngle = -45)
}

/**
 * Adds a missing "#" before parsing. An entry that fails to parse is logged, reported and replaced
 * with grey, so the list keeps its length, and an empty hexColors yields a single grey.
 */
fun TicketColor.parseColor(context: Context, applyAlpha: Boolean = true): List<Int> {
    val fallback = ContextCompat.getColor(context, R.color.grey)
    val parsedColors = hexColors.map { colorString ->
        if (colorString.startsWith("#")) {
            colorString
        } else {
            "#$colorString"
        }
    }.map {
        try {
            Color.parseColor(it)
        } catch (e: IllegalArgumentException) {
            Timber.d(e, "Could not parse ticket color: $this")
            CrashReporter.reportError(e)
            fallback
        }
    }.let {
        if (it.isEmpty()){
            listOf(fallback)
        } else {
            it
        }
    }

    // applyAlpha true gives every color alpha 51; false makes every color opaque.
    return parsedColors.map { ColorUtils.setAlphaComponent(it, if (applyAlpha) 51 else 255) }
}

/**
 * True when the perceived brightness of [color] is at least 130 (of 255).
 */
fun isLight(color: Int): Boolean {
    val rgb = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
    // Uses the square root of the weighted squared channels. Pure red scores sqrt(0.299)*255 ≈
    // 139, so it counts as light, while black scores 0.
    return sqrt(rgb[0].toDouble() * rgb[0] * 0.299 + rgb[1].toDouble() * rgb[1] * 0.587
            + rgb[2].toDouble() * rgb[2] * 0.114).toInt() >= 130
}

fun TicketColor.statusbarColor(context: Context): Int {
    val colors = parseColor(context, true)
    // One color is lightened like the gradient's secondary tone. With several colors, the
    // secondary pick is moved 10% toward white and keeps parseColor's alpha of 51.
    return if (colors.size == 1) {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(colors[0], hsl)
        hsl[2] += 0.2f
        ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), 51)
    } else {
        blendWithWhite(colors.pickSecondaryColor(angle ?: 0), 0.1f)
    }
}
