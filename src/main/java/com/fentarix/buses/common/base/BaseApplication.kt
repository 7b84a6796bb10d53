/*
 * Sets up the app's process-wide services at launch: date-time data, logging, analytics, crash
 * reporting, network time and the Places API. Dependency injection is built last. It must be in
 * place before any activity runs AndroidInjection.inject, which reads the activity dispatcher
 * through activityInjector.
 */
package com.fentarix.buses.common.base

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsTracker
import app.inject.provide.ApplicationContextHolder
import app.common.buses.base.inject.DaggerAppComponent
import app.util.initializePlacesApi
import app.common.core.CrashReporter
import com.crashlytics.android.Crashlytics
import com.instacart.library.truetime.TrueTimeRx
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import io.fabric.sdk.android.Fabric
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class BaseApplication : Application(), HasActivityInjector {

    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return dispatchingActivityInjector
    }

    fun injectDependencies() {
        val builder = DaggerAppComponent.builder()
        builder.setApplication(this)
        builder.setModule(ApplicationContextHolder(this))
        builder.build().inject(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Time-zone data has to be loaded before any ThreeTen date or time type is used.
        com.jakewharton.threetenabp.AndroidThreeTen.init(this)

        // Every Timber call in the app, including the TrueTime and RxJava messages below,
        // therefore produces no output.
        Timber.plant(NoOpLogTree)

        if (!"YOUR_FLURRY_API_KEY".isNotEmpty()) {
            throw IllegalArgumentException("Misconfigured Flurry API key")
        }
        AnalyticsTracker.init(this, "YOUR_FLURRY_API_KEY")

        Fabric.with(this, Crashlytics())

        // Asks the time.google.com NTP host for the network time on an IO thread. A success is
        // only logged, and a failure goes to the crash reporter.
        TrueTimeRx.build()
            .initializeRx("time.google.com")
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer { date -> Timber.d("TrueTime was initialized and we have a time: $date") },
                Consumer(CrashReporter::reportError))

        // A global handler is installed so that errors RxJava cannot deliver to any subscriber are
        // reported here instead of being rethrown to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { e ->
            Timber.e("RxJava error handler caught exception")
            CrashReporter.reportError(e)
            CrashReporter.unwrap(e)
        }

        applicationContext.initializePlacesApi()
        injectDependencies()
    }

    /** Discards every log message. */
    private object NoOpLogTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
    }

    companion object Companion
}
