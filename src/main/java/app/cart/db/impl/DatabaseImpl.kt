/*
 * Builds the local SQLite store through SQLDelight. Two extension functions on `KClass<Database>`
 * are the entry points: one constructs `DatabaseImpl` from a driver and one column adapter holder
 * per adapted table, and the other hands out the schema object that creates the tables.
 * `DatabaseImpl` extends `TransacterImpl`, and each query holder gets that same instance and
 * driver, so they share one transacter. The schema reports version 1 and creates thirteen tables
 * in `create`.
 */
package app.cart.db.impl

import app.transit.shared.persistence.local.source.Database
import app.cart.db.api.DiscountTypeHolder
import app.cart.db.api.PlannedJourney
import app.cart.db.api.RecentJourney
import app.cart.db.api.Ticket
import app.cart.db.api.TicketProduct
import app.cart.db.api.WalletItem
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Instantiates [Database] with the given driver and column adapters.
 */
public fun KClass<Database>.createDatabase(
  driver: SqlDriver,
  cart_itemAdapter: DiscountTypeHolder,
  plannedJourneyAdapter: PlannedJourney.PlannedJourneyAdapters,
  recentJourneyAdapter: RecentJourney.RecentJourneyAdapters,
  ticketAdapter: Ticket.ColumnAdapters,
  tickets_productAdapter: TicketProduct.VariantAndValidityAdapterHolder,
  wallet_itemAdapter: WalletItem.WalletItemAdapters
): Database {
  // The arguments go positionally into the constructor in declaration order. Every adapter has a
  // distinct type, so putting two in the wrong order fails to compile instead of mapping columns
  // wrongly.
  return DatabaseImpl(driver, cart_itemAdapter, plannedJourneyAdapter, recentJourneyAdapter, ticketAdapter, tickets_productAdapter, wallet_itemAdapter)
}

/**
 * Returns the schema that creates the tables of [Database].
 */
public fun KClass<Database>.getSchema(): SqlDriver.Schema {
  // `AppDatabaseSchema` is an object, so every call returns the same schema instance.
  return DatabaseImpl.AppDatabaseSchema
}

/**
 * `driver` is a plain constructor parameter, not a property, so it is only reachable from the
 * initializers below. The adapter holders are public properties of the instance that each query
 * holder receives as its first argument.
 */
internal class DatabaseImpl(
  driver: SqlDriver,
  public val cart_itemAdapter: DiscountTypeHolder,
  public val plannedJourneyAdapter: PlannedJourney.PlannedJourneyAdapters,
  public val recentJourneyAdapter: RecentJourney.RecentJourneyAdapters,
  public val ticketAdapter: Ticket.ColumnAdapters,
  public val tickets_productAdapter: TicketProduct.VariantAndValidityAdapterHolder,
  public val wallet_itemAdapter: WalletItem.WalletItemAdapters
) : TransacterImpl(driver), Database {
  /**
   * The query holders are built eagerly, in declaration order, while the constructor runs. Each
   * gets `this` as its transacter and the same driver, so work done through different holders
   * shares one connection and one transaction scope.
   */
  public override val addressQueries: AddressQueries = AddressQueries(this, driver)

  public override val cartQueries: CartQueriesImpl = CartQueriesImpl(this, driver)

  public override val plannedJourneyQueries: PlannedJourneyQueriesImpl =
      PlannedJourneyQueriesImpl(this, driver)

  public override val recentJourneyQueries: RecentJourneyQueries = RecentJourneyQueries(this,
      driver)

  public override val recipientQueries: RecipientQueries = RecipientQueries(this, driver)

  public override val stopQueries: StopQueries = StopQueries(this, driver)

  public override val ticketQueries: TicketQueries = TicketQueries(this, driver)

  public override val categoryQueries: CategoryQueries = CategoryQueries(this, driver)

  public override val ticketGroupingQueries: TicketGroupingQueries = TicketGroupingQueries(this,
      driver)

  public override val passengerTypeQueries: PassengerTypeQueries = PassengerTypeQueries(this, driver)

  public override val productQueries: ProductQueries = ProductQueries(this, driver)

  public override val userQueries: UserQueriesImpl = UserQueriesImpl(this, driver)

  public override val walletItemQueries: WalletItemQueries = WalletItemQueries(this, driver)

  internal object AppDatabaseSchema : SqlDriver.Schema {
    // There is a single schema version, and `create` below builds that version's tables.
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver): Unit {
      // SQLDelight's `execute(identifier, sql, parameters)` is called with a null identifier, so
      // the statement is not cached, and with 0 bound parameters. `trimMargin()` strips everything
      // up to and including each leading `|`. In this table only the names, `addedTs` and
      // `departureDate` are required, and each coordinate may be null.
      driver.execute(null, """
          |CREATE TABLE recentJourney(
          |    id TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE,
          |    originName TEXT NOT NULL,
          |    originLatitude REAL,
          |    originLongitude REAL,
          |    destinationName TEXT NOT NULL,
          |    destinationLatitude REAL,
          |    destinationLongitude REAL,
          |    addedTs INTEGER NOT NULL,
          |    departureDate TEXT NOT NULL,
          |    addedAsFavorite INTEGER
          |)
          """.trimMargin(), 0)
      // The `ON CONFLICT REPLACE` follows `PRIMARY KEY`, so inserting a stop whose `code` already
      // exists deletes the old row first. Favourite and recent-search timestamps are nullable, so
      // a stop can be stored without either.
      driver.execute(null, """
          |CREATE TABLE stop(
          |    code TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    name TEXT NOT NULL,
          |    localityName TEXT NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    bearing TEXT NOT NULL,
          |    indicator TEXT NOT NULL,
          |    priority REAL NOT NULL,
          |    addedAsFavoriteTs INTEGER,
          |    addedAsRecentSearchTs INTEGER,
          |    myPlacesType TEXT,
          |    myPlacesIndex INTEGER
          |)
          """.trimMargin(), 0)
      // `id INTEGER PRIMARY KEY` makes `id` SQLite's rowid alias, so an insert without an id gets
      // the next free rowid. The boolean-like flags default to 0 when an insert omits them.
      driver.execute(null, """
          |CREATE TABLE ticket(
          |    id INTEGER PRIMARY KEY,
          |    passengerTypeId INTEGER NOT NULL,
          |    groupingId INTEGER NOT NULL,
          |    productId INTEGER NOT NULL,
          |    name TEXT,
          |    label TEXT,
          |    price REAL NOT NULL,
          |    availableFrom TEXT,
          |    availableTo TEXT,
          |    activateFrom TEXT,
          |    activateTo TEXT,
          |    expiry INTEGER NOT NULL,
          |    purchasable INTEGER DEFAULT 0 NOT NULL,
          |    promoted INTEGER DEFAULT 0 NOT NULL,
          |    isMultiActivation INTEGER DEFAULT 0 NOT NULL,
          |    restricted INTEGER,
          |    restrictedMessage TEXT,
          |    ticketTypeIdentifier TEXT,
          |    colors TEXT NOT NULL,
          |    colorAngle INTEGER
          |)
          """.trimMargin(), 0)
      // A second `plannedJourney` with an existing `id` replaces the first.
      // `currentDirectionIndex` starts at 0 when an insert omits it.
      driver.execute(null, """
          |CREATE TABLE plannedJourney(
          |    id INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    viewState INTEGER,
          |    currentDirectionIndex INTEGER NOT NULL DEFAULT 0,
          |    journeyJson TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // `AUTOINCREMENT` keeps `dbId` from reusing the ids of deleted rows. `cartItemId` has no
      // uniqueness rule, so several rows may carry the same value. SQLite checks the `ticketId`
      // reference only when foreign keys are switched on for the connection.
      driver.execute(null, """
          |CREATE TABLE cart_item(
          |    dbId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    cartItemId INTEGER NOT NULL,
          |    ticketId INTEGER NOT NULL REFERENCES ticket (id),
          |    description TEXT,
          |    discountType INTEGER,
          |    code TEXT,
          |    discountedPrice REAL,
          |    discountedTotal REAL,
          |    error TEXT,
          |    isApplied INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Two uniqueness rules both use REPLACE. If stored row A is at (51.5, -0.1) and a new insert
      // with another `placeId` lands on the same coordinates, A is deleted and the new row gets a
      // fresh `id`. Rows with a NULL `placeId` never clash with each other.
      driver.execute(null, """
          |CREATE TABLE address(
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    placeId TEXT UNIQUE ON CONFLICT REPLACE,
          |    name TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    addedAsFavoriteTs INTEGER,
          |    addedAsRecentSearchTs INTEGER,
          |    myPlacesType TEXT,
          |    myPlacesIndex INTEGER,
          |    UNIQUE(latitude, longitude) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // `variantAndValidity` is required text, and `position` may be null.
      driver.execute(null, """
          |CREATE TABLE tickets_product(
          |    productId INTEGER PRIMARY KEY,
          |    label TEXT,
          |    description TEXT,
          |    quantity INTEGER,
          |    subscription INTEGER DEFAULT 0 NOT NULL,
          |    whenCanITravel TEXT,
          |    passengerCount INTEGER,
          |    variantAndValidity TEXT NOT NULL,
          |    position INTEGER
          |)
          """.trimMargin(), 0)
      // `position_` is required here and in `tickets_category`, while `tickets_product` and
      // `tickets_passenger_type` allow a null position.
      driver.execute(null, """
          |CREATE TABLE tickets_grouping(
          |    groupingId INTEGER PRIMARY KEY,
          |    categoryId INTEGER NOT NULL,
          |    label TEXT,
          |    description TEXT,
          |    areaMap TEXT,
          |    areaDescription TEXT,
          |    icon TEXT,
          |    position_ INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE tickets_category(
          |    categoryId INTEGER PRIMARY KEY,
          |    label TEXT,
          |    description TEXT,
          |    areaMap TEXT,
          |    areaDescription TEXT,
          |    icon TEXT,
          |    position_ INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE tickets_passenger_type(
          |    passengerTypeId INTEGER PRIMARY KEY,
          |    label TEXT,
          |    description TEXT,
          |    isPrimary INTEGER DEFAULT 0 NOT NULL,
          |    position INTEGER
          |)
          """.trimMargin(), 0)
      // A REPLACE on `email` deletes the existing row. The new row then gets a fresh `id` unless
      // the insert supplies one, so `recipient.userId` values keep pointing at the old id. All
      // consent and status flags default to 0.
      driver.execute(null, """
          |CREATE TABLE user(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    email TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,
          |    firstName TEXT NOT NULL,
          |    surname TEXT NOT NULL,
          |    displayName TEXT,
          |    isBlocked INTEGER DEFAULT 0 NOT NULL,
          |    isLoggedIn INTEGER DEFAULT 0 NOT NULL,
          |    isRegistered INTEGER DEFAULT 0 NOT NULL,
          |    isActivated INTEGER DEFAULT 0 NOT NULL,
          |    isTermsAccepted INTEGER DEFAULT 0 NOT NULL,
          |    isNewsAccepted INTEGER DEFAULT 0 NOT NULL,
          |    isTravelUpdatesAccepted INTEGER DEFAULT 0 NOT NULL,
          |    isWalletUpdatesAccepted INTEGER DEFAULT 0 NOT NULL,
          |    isOverSixteen INTEGER DEFAULT 0 NOT NULL,
          |    notificationPrompt INTEGER NOT NULL,
          |    lastOfflineDate INTEGER NOT NULL,
          |    installId TEXT NOT NULL,
          |    customerId TEXT NOT NULL,
          |    accountId INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Inserting an existing `id` replaces the wallet item. `giftedToRecipientId` starts as NULL
      // until a value is written.
      driver.execute(null, """
          |CREATE TABLE wallet_item(
          |    id INTEGER PRIMARY KEY ON CONFLICT REPLACE,
          |    ticketId INTEGER NOT NULL,
          |    carnetId TEXT,
          |    ticketGroupActivatedCount INTEGER DEFAULT 0 NOT NULL,
          |    activateFrom TEXT,
          |    giftedFromDate TEXT,
          |    giftRestricted INTEGER,
          |    giftedToRecipientId INTEGER DEFAULT NULL,
          |    activationStatus INTEGER,
          |    activationDetails TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // `recipientId` is a separate required number, distinct from this table's own
      // autoincrementing `id`.
      driver.execute(null, """
          |CREATE TABLE recipient(
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    userId INTEGER NOT NULL REFERENCES user (id),
          |    firstName TEXT NOT NULL,
          |    lastName TEXT NOT NULL,
          |    email TEXT NOT NULL,
          |    recipientId INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
    }

    // The only version is 1, so there is no earlier version with steps to run here.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
