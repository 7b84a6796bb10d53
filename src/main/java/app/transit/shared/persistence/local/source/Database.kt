/*
 * Gathers the app's SQLDelight tables behind one interface: a query object per table and a
 * companion that supplies the schema and builds the database. As a Transacter it runs transaction
 * blocks, so writes to several tables can be grouped into one.
 */
package app.transit.shared.persistence.local.source

import app.cart.db.api.AddressQueriesApi
import app.cart.db.api.CartQueries
import app.cart.db.api.CategoryQueriesApi
import app.cart.db.api.DiscountTypeHolder
import app.cart.db.api.GroupingQueries
import app.cart.db.api.PassengerTypeQueriesApi
import app.cart.db.api.PlannedJourney
import app.cart.db.api.PlannedJourneyQueries
import app.cart.db.api.ProductQueriesApi
import app.cart.db.api.RecentJourney
import app.cart.db.api.RecentJourneyStore
import app.cart.db.api.RecipientStore
import app.cart.db.api.StopQuerySource
import app.cart.db.api.Ticket
import app.cart.db.api.TicketDataSource
import app.cart.db.api.TicketProduct
import app.cart.db.api.UserQueries
import app.cart.db.api.WalletItem
import app.cart.db.impl.createDatabase
import app.cart.db.impl.getSchema
import com.fentarix.data.common.database.WalletItemQueriesApi
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * The citybusesdb database: one query object per table, all sharing the same driver, so a
 * transaction started from any of them covers the others.
 */
interface Database : Transacter {
  val addressQueries: AddressQueriesApi

  val cartQueries: CartQueries

  val plannedJourneyQueries: PlannedJourneyQueries

  /**
   * Its rows are of the RecentJourney type that JourneyRepository.journeys emits.
   */
  val recentJourneyQueries: RecentJourneyStore

  val recipientQueries: RecipientStore

  val stopQueries: StopQuerySource

  val ticketQueries: TicketDataSource

  val categoryQueries: CategoryQueriesApi

  val ticketGroupingQueries: GroupingQueries

  val passengerTypeQueries: PassengerTypeQueriesApi

  val productQueries: ProductQueriesApi

  val userQueries: UserQueries

  val walletItemQueries: WalletItemQueriesApi

  companion object {
    /**
     * This is a getter, so each read calls getSchema again; a SQLite driver uses the schema to
     * create or migrate the tables.
     */
    val Schema: SqlDriver.Schema
      get() = Database::class.getSchema()

    /**
     * The operator invoke lets callers write Database(driver, ...) as if calling a constructor.
     * Each adapter converts custom column types for its table, and because every adapter has its
     * own type they can't be swapped.
     */
    operator fun invoke(
      driver: SqlDriver,
      cart_itemAdapter: DiscountTypeHolder,
      plannedJourneyAdapter: PlannedJourney.PlannedJourneyAdapters,
      recentJourneyAdapter: RecentJourney.RecentJourneyAdapters,
      ticketAdapter: Ticket.ColumnAdapters,
      tickets_productAdapter: TicketProduct.VariantAndValidityAdapterHolder,
      wallet_itemAdapter: WalletItem.WalletItemAdapters
    ): Database = Database::class.createDatabase(driver, cart_itemAdapter, plannedJourneyAdapter,
        recentJourneyAdapter, ticketAdapter, tickets_productAdapter, wallet_itemAdapter)
  }
}
