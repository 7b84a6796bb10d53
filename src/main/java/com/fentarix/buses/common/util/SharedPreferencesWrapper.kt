/*
 * Implements SharedPreferences by passing every call to a wrapped instance. It adds a one-call
 * putStringSet that writes asynchronously. The map from getAll and the set from getStringSet go
 * through asUnmodifiable before they are returned.
 */
package com.fentarix.buses.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.util.asUnmodifiable

class SharedPreferencesWrapper(private val prefs: SharedPreferences) : SharedPreferences {

    constructor(context: Context, preferenceName: String) : this(context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE))

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so
     * callers get no result or failure signal; a null set goes straight to the editor.
     */
    fun putStringSet(key: String, set: Set<String>?) {
        prefs.edit().run {
            putStringSet(key, set)
            apply()
        }
    }

    override fun contains(key: String) = prefs.contains(key)

    @SuppressLint("CommitPrefEdits")
    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun getAll() = prefs.all.asUnmodifiable()

    override fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    override fun getFloat(key: String, default: Float) = prefs.getFloat(key, default)

    override fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    override fun getLong(key: String, default: Long) = prefs.getLong(key, default)

    override fun getString(key: String, default: String?) = prefs.getString(key, default)

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        // When the key is absent the default comes back wrapped too; a null default gives null.
        return prefs.getStringSet(key, defValues)?.asUnmodifiable()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }


}
