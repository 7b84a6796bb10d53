/*
 * Builds read/write property delegates over a SharedPreferences file. Each one pairs a getter
 * lambda that reads one key with a setter lambda that writes it through edit().apply(). apply()
 * updates the in-memory values at once and writes to disk in the background. No delegate caches a
 * value, so reads always see the latest write.
 */
package com.fentarix.domain.common

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

object PreferenceDelegates {

    /**
     * The elvis fallback guarantees a non-null result even if getString returns null.
     */
    fun stringPreference(prefs: SharedPreferences, key: String, defaultValue: String): ReadWriteProperty<Any, String> = LambdaPropertyDelegate(
            { prefs.getString(key, defaultValue) ?: defaultValue },
            { prefs.edit().putString(key, it).apply() })

    /**
     * Missing and empty values both read as null, and the setter turns "" into null, so an empty
     * string is never stored.
     */
    fun nonEmptyStringPreference(prefs: SharedPreferences, key: String): ReadWriteProperty<Any, String?> = LambdaPropertyDelegate(
            { prefs.getString(key, null)?.takeIf { it.isNotEmpty() } },
            { prefs.edit().putString(key, it?.takeIf { it.isNotEmpty() }).apply() })

    fun intPreference(prefs: SharedPreferences, key: String, defaultValue: Int = 0): ReadWriteProperty<Any, Int> = LambdaPropertyDelegate(
            { prefs.getInt(key, defaultValue) },
            { prefs.edit().putInt(key, it).apply() })

    fun floatPreference(prefs: SharedPreferences, key: String, defaultValue: Float = 0F): ReadWriteProperty<Any, Float> = LambdaPropertyDelegate(
            { prefs.getFloat(key, defaultValue) },
            { prefs.edit().putFloat(key, it).apply() })

    // Float.MIN_VALUE is stored in place of a missing value
    fun nullableFloatPreference(prefs: SharedPreferences, key: String): ReadWriteProperty<Any, Float?> = LambdaPropertyDelegate(
            { prefs.getFloat(key, Float.MIN_VALUE).takeIf { it != Float.MIN_VALUE } },
            { prefs.edit().putFloat(key, it ?: Float.MIN_VALUE).apply() })

    /**
     * Unlike intPreference and floatPreference, this takes no default, so each caller must pick
     * one.
     */
    fun booleanPreference(prefs: SharedPreferences, key: String, defaultValue: Boolean): ReadWriteProperty<Any, Boolean> = LambdaPropertyDelegate(
            { prefs.getBoolean(key, defaultValue) },
            { prefs.edit().putBoolean(key, it).apply() })

}
