/*
 * Records which runtime permissions have been requested, keeps that set in a "permissions"
 * preferences file, and checks whether a permission is granted. The set and the preferences
 * wrapper load lazily on the first non-empty markAsked call. Each later call adds to the set and
 * writes the whole set back. hasPermission needs none of this state.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.collection.ArraySet
import app.util.asUnmodifiable
import app.util.MainThread
import timber.log.Timber
import java.util.Collections

/**
 * This class keeps track of which runtimePermissions on Android have been asked for and
 * checks whether a permission has been granted.
 */

object PermissionHelper {

    private const val ASKED_PERMISSIONS = "asked_permissions"

    /**
     * A synchronized set, so concurrent adds can't corrupt it; it is assigned only inside
     * initialize.
     */
    private lateinit var askedPermissions: MutableSet<String>

    /**
     * Volatile and assigned after askedPermissions, so a thread that sees this field initialized
     * also sees the loaded set; isInitialized checks only this field.
     */
    @Volatile private lateinit var preferences: SharedPreferencesWrapper


    @JvmStatic
    fun markAsked(context: Context, permission: String) {
        markAsked(context, setOf(permission))
    }


    @JvmStatic
    fun markAsked(context: Context, permissions: Collection<String>?) {
        MainThread.fail()

        // Null or empty input returns without loading or writing preferences.
        permissions?.takeIf { it.isNotEmpty() }?.let {
            initialize(context)
            askedPermissions.addAll(it)
            preferences.putStringSet(ASKED_PERMISSIONS, askedPermissions)
        }
    }

    private fun initialize(context: Context) {
        if (isInitialized()) return

        // The second check inside the lock stops two threads that both passed the first check from
        // loading twice.
        synchronized(PermissionHelper::class.java) {
            if (isInitialized()) {
                return
            }

            SharedPreferencesWrapper(context, "permissions").let {
                val asked = it.getStringSet(ASKED_PERMISSIONS, emptySet())
                //Make the access thread safe
                askedPermissions = Collections.synchronizedSet(ArraySet<String>(asked))
                askedPermissions.asUnmodifiable()
                preferences = it
            }
        }
    }

    private fun isInitialized(): Boolean {
        return ::preferences.isInitialized
    }

    /**
     * Returns a boolean indicating whether we have been granted the specified permission.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        try {
            // A RuntimeException from the check is logged and counts as not granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true
        } catch (exception: RuntimeException) {
            Timber.d(exception, "Failed to check for permission %s", permission)
        }

        return false
    }

}
