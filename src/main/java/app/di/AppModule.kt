/*
 * Opens the app's SQLDelight database and hands out the stores built on it. createDatabase wraps a
 * DatabaseCallback schema in an AndroidSqliteDriver, then passes that driver into Database
 * together with one column adapter holder per table. When the driver creates the file, it runs the
 * callback's create, which builds the schema, inserts the stops and then runs the migration
 * helper. An upgrade drops every user table and view and repeats that same create. Each provide
 * method takes the resulting Database and returns a store wrapping it.
 */
package app.di

import android.content.Context
import app.cart.db.api.DiscountTypeHolder
import app.cart.db.api.MigrationHelper
import app.cart.db.api.PlannedJourney
import app.cart.db.api.RecentJourney
import app.cart.db.api.StopInserter
import app.cart.db.api.Ticket
import app.cart.db.api.TicketProduct
import app.cart.db.api.WalletItem
import app.common.core.AesGcmCrypto
import app.transit.shared.persistence.local.source.Database
import app.journey.activation.ActivationDetailsConverter
import app.journey.activation.LocalDateTimeConverter
import app.journey.activation.PersistableVariantAndValidityConverter
import app.journey.activation.PlannedJourneyViewStateConverter
import app.journey.activation.PromotionTypeConverter
import app.journey.activation.StringListConverter
import app.journey.activation.TicketActivationStatusConverter
import app.journey.repository.JourneyRepository
import app.journey.repository.JourneyRepositoryImpl
import app.places.cache.AddressDatabase
import app.places.cache.PlacesCache
import com.fentarix.data.account.user.UserStore
import com.fentarix.data.account.user.UserStoreImpl
import com.fentarix.data.journey.JourneyView
import com.fentarix.data.journey.JourneyViewImpl
import com.fentarix.data.stop.StopEntity
import com.fentarix.data.stop.StopStore
import com.fentarix.data.stop.StopStoreImpl
import com.fentarix.data.ticket.TicketService
import com.squareup.moshi.Moshi
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import io.reactivex.Single

class AppModule {

    /**
     * The stops Single is only handed to StopInserter here, not subscribed. The same moshi and
     * encryption instances go to the migration helper and to every converter that takes them.
     */
    fun createDatabase(
        context: Context,
        moshi: Moshi,
        encryption: AesGcmCrypto,
        stops: Single<List<StopEntity>>
    ): Database {
        val migrationHelper = MigrationHelper(context, moshi, encryption)
        // The driver compares version 1 with the version stored in the file. If it were raised to
        // 2 while a device still holds 1, the driver would call migrate(driver, 1, 2), which wipes
        // and rebuilds the data.
        val callback = DatabaseCallback(
            version = 1,
            prePopulationHelper = StopInserter(stops = stops),
            migrationHelper = migrationHelper
        )
        // The file name identifies the stored database; DatabaseCallback.migrate clears its
        // tables in place on upgrade.
        val driver = AndroidSqliteDriver(
            schema = callback,
            context = context,
            name = "citybusesdb"
        )

        return Database(
            driver = driver,
            cart_itemAdapter = DiscountTypeHolder(PromotionTypeConverter()),
            plannedJourneyAdapter = PlannedJourney.PlannedJourneyAdapters(PlannedJourneyViewStateConverter()),
            recentJourneyAdapter = RecentJourney.RecentJourneyAdapters(LocalDateTimeConverter()),
            ticketAdapter = Ticket.ColumnAdapters(
                activateFromAdapter = LocalDateTimeConverter(),
                activateToAdapter = LocalDateTimeConverter(),
                colorsAdapter = StringListConverter(moshi)
            ),
            wallet_itemAdapter = WalletItem.WalletItemAdapters(
                activateFromAdapter = LocalDateTimeConverter(),
                giftedFromDateAdapter = LocalDateTimeConverter(),
                activationStatusAdapter = TicketActivationStatusConverter(),
                activationDetailsAdapter = ActivationDetailsConverter(moshi, encryption)
            ),
            tickets_productAdapter = TicketProduct.VariantAndValidityAdapterHolder(
                variantAndValidityAdapter = PersistableVariantAndValidityConverter(
                    moshi = moshi,
                    encryption = encryption
                )
            )
        )
    }

    inner class DatabaseCallback(
        override val version: Int,
        private val prePopulationHelper: StopInserter,
        private val migrationHelper: MigrationHelper
    ) : SqlDriver.Schema {

        /**
         * Order matters here: the tables must exist before the stops are inserted, and the
         * migration helper runs last, against the filled schema. Because migrate calls this same
         * method, every upgrade repeats the stop insert and the helper's work on the emptied
         * database.
         */
        override fun create(driver: SqlDriver) {
            /* Create database */
            Database.Schema.create(driver)

            /* Insert stops */
            prePopulationHelper.insert(db = driver)

            migrationHelper.migrate(db = driver)
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
            // Only an upgrade resets the data; an equal or lower newVersion runs nothing and
            // leaves the data as it is.
            if (newVersion > oldVersion) {
                // reset database
                dropAll(driver)

                create(driver)
            }
        }

        private fun dropAll(driver: SqlDriver) {
            // The names are collected and the cursor closed before any DROP runs, so sqlite_master
            // is not altered while it is still being read.
            val entries = mutableListOf<Pair<String, String>>()
            // Matches every table and view except SQLite's own sqlite_ objects and
            // android_metadata, which Android keeps for the locale.
            driver.executeQuery(
                null,
                "SELECT type, name FROM sqlite_master WHERE type IN ('table', 'view') AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
                0
            ).use { cursor ->
                while (cursor.next()) entries.add(cursor.getString(0)!! to cursor.getString(1)!!)
            }
            // The row's type becomes the DROP keyword, so tables get DROP TABLE and views get DROP
            // VIEW; each name is double-quoted as an identifier.
            entries.forEach { (type, name) -> driver.execute(null, "DROP $type IF EXISTS \"$name\"", 0) }
        }
    }

    /**
     * [provideCartDao] provides the [AddressDatabase] interface
     *
     * @return [PlacesCache]: the [AddressDatabase] implementation backed by [db].
     *
     */
    fun provideCartDao(db: Database): AddressDatabase {
        // Each provide method builds a new wrapper on every call; these wrappers share state only
        // through the Database passed in.
        return PlacesCache(db = db)
    }

    /**
     * [provideJourneyDao] provides the [JourneyView] interface
     *
     * @return [JourneyViewImpl]: the [JourneyView] implementation backed by [db].
     *
     */
    fun provideJourneyDao(db: Database): JourneyView {
        return JourneyViewImpl(db = db)
    }

    /**
     * [provideFavoriteDao] provides the [JourneyRepository] interface
     *
     * @return [JourneyRepositoryImpl]: the [JourneyRepository] implementation backed by [db].
     *
     */
    fun provideFavoriteDao(db: Database): JourneyRepository {
        return JourneyRepositoryImpl(database = db)
    }

    /**
     * [provideStopDao] provides the [StopStore] interface
     *
     * @return [StopStoreImpl]: the [StopStore] implementation backed by [db].
     *
     */
    fun provideStopDao(db: Database): StopStore {
        return StopStoreImpl(db = db)
    }

    /**
     * [provideTicketDao] provides the [TicketService]
     *
     * @return [TicketService]: a [TicketService] backed by [db].
     *
     */
    fun provideTicketDao(db: Database): TicketService {
        return TicketService(db = db)
    }

    /**
     * [provideUserDao] provides the [UserStore] interface
     *
     * @return [UserStoreImpl]: the [UserStore] implementation backed by [db].
     *
     */
    fun provideUserDao(db: Database): UserStore {
        return UserStoreImpl(db = db)
    }

    /**
     * The Utility companion declares no members, so it adds nothing callable here.
     */
    companion object Utility

}
