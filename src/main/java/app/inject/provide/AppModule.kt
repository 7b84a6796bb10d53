/*
 * Declares a Dagger module whose companion object provides app-wide dependencies. Most providers
 * take the Context from provideApplicationContext, so they share the application's context.
 * Providers marked @Singleton build one instance per scoped component. provideEnvironment and
 * provideDomainStore have no scope and build a new value on each injection. @JvmStatic makes the
 * companion methods static, so Dagger can call them without a module instance.
 */
package app.inject.provide

import android.content.Context
import android.location.Geocoder
import app.inject.MainThreadScheduler
import app.util2.BuildVariant
import app.util2.LocalStore
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.common.util.KmlStyleConverter
import com.fentarix.buses.common.util.toDpConverter
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.BusOperator
import com.fentarix.domain.common.single.SingleLoader
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Singleton

/**
 * This component provides App wide persistent dependencies.
 * This includes the application context, persistence technologies, and base dependencies that are quite rare.
 *
 */
@Module
abstract class AppModule {

    @Module
    companion object {
        @Provides
        @JvmStatic
        fun provideEnvironment(): BuildVariant {
            // The package string is a fixed literal that ends in neither ".qa" nor ".debug", so as
            // written this always returns RELEASE.
            return when {
                "com.example.app".endsWith(".qa") -> BuildVariant.QA
                "com.example.app".endsWith(".debug") -> BuildVariant.DEBUG
                else -> BuildVariant.RELEASE
            }
        }

        /**
         * This binding has no scope, so each injection gets a new AppPreferences. It is also a
         * separate object from the singleton that provideLocalStore returns.
         */
        @Provides
        @JvmStatic
        fun provideDomainStore(context: Context): AppPreferences = AppPreferences(context)

        /**
         * Binds MainThreadScheduler as the app-wide SingleLoader, so load() hands out the Android
         * main-thread scheduler.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun provideUiScheduler(uiThread: MainThreadScheduler): SingleLoader = uiThread

        @Provides
        @Singleton
        @JvmStatic
        fun provideApplicationContext(application: BaseApplication): Context = application

        @Provides
        @Singleton
        @JvmStatic
        fun provideLocalStore(context: Context): LocalStore = AppPreferences(context)

        @Provides
        @Singleton
        @JvmStatic
        fun provideBusOperator(): BusOperator = BusOperator.fromCode("eastangliabuses")!!

        @Provides
        @Singleton
        @JvmStatic
        fun provideFusedLocationClient(context: Context): FusedLocationProviderClient {
            return LocationServices.getFusedLocationProviderClient(context)
        }

        /**
         * Fixing Locale.UK means addresses come back in UK format whatever the device locale is.
         */
        @Provides
        @Singleton
        @JvmStatic
        fun provideGeocoder(context: Context): Geocoder = Geocoder(context, Locale.UK)

        @Provides
        @Singleton
        @JvmStatic
        fun provideTicketStore(context: Context): KmlStyleConverter {
            return KmlStyleConverter(
                    context.toDpConverter()
            )
        }

        @Provides
        @Singleton
        @JvmStatic
        fun providePlacesClient(context: Context): PlacesClient {
            // Places.initialize must run before createClient, or this throws
            // IllegalStateException.
            return Places.createClient(context)
        }
    }
}
