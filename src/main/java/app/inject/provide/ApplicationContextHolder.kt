/*
 * Declares a class whose constructor takes one Context parameter.
 */
package app.inject.provide

import android.content.Context

class ApplicationContextHolder(context: Context)
