/*
 * Maps compass bearing codes to localized names and checks username, email and password input,
 * returning a FieldValidity for each.
 */
package app.util

import android.content.Context
import android.util.Patterns
import com.fentarix.buses.common.util.FieldValidity
import com.goeastanglia.bus.R

/**
 * Only the eight exact uppercase codes match; null, lowercase or any other text gives an empty
 * string.
 */
fun String?.bearingName(context: Context): String {
    return when (this) {
        "E" -> context.getString(R.string.bearing_east)
        "N" -> context.getString(R.string.bearing_north)
        "S" -> context.getString(R.string.bearing_south)
        "W" -> context.getString(R.string.bearing_west)
        "NE" -> context.getString(R.string.bearing_northeast)
        "NW" -> context.getString(R.string.bearing_northwest)
        "SE" -> context.getString(R.string.bearing_southeast)
        "SW" -> context.getString(R.string.bearing_southwest)
        else -> ""
    }
}

fun String?.validateUsername() : FieldValidity {
    return when {
        (this == null || this.isEmpty()) -> FieldValidity.EMPTY
        // The "@" check runs before the length check, so "@" alone is INVALID rather than
        // TOO_SHORT.
        this.contains("@") -> FieldValidity.INVALID
        this.length < 2 -> FieldValidity.TOO_SHORT
        else -> FieldValidity.VALID
    }
}

fun String?.validateEmail(): FieldValidity {
    return when {
        (this == null || this.isEmpty()) -> FieldValidity.EMPTY
        !Patterns.EMAIL_ADDRESS.matcher(this).matches() -> FieldValidity.INVALID
        else -> FieldValidity.VALID
    }
}

fun String?.validatePassword() : FieldValidity {
    return when {
        (this == null || this.isEmpty()) -> FieldValidity.EMPTY
        // A seven-character password is INVALID and eight or more is VALID, with no rule on
        // content.
        this.length < 8 -> FieldValidity.INVALID
        else -> FieldValidity.VALID
    }
}
