package app.data.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager

/**
 * Convenience extensions used within data layer classes to guard
 * against invoking network operations when the device does not have
 * any active connectivity.
 */
@SuppressLint("MissingPermission")
fun ConnectivityManager.isConnected(): Boolean = activeNetworkInfo?.isConnected ?: false
