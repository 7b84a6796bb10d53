/*
 * Turns a user's wallet tickets into the ordered rows of the purchased-tickets list. buildItems
 * flattens the per-carnet map and keeps the tickets that are neither expired nor gifted away. It
 * passes those through groupUnlimitedItems and groupSpecialItems, and buildTicketGroup collapses
 * each resulting group into one row. Expired tickets from the whole wallet, gifted ones included,
 * go separately through buildTicketGroups into RecentTicketItem rows, each carrying a
 * PricePickerInfo built from the cart state. Each helper reads the current UTC time itself, so the
 * cut-offs can differ by the time that passes between calls.
 */
package com.fentarix.buses.tickets.purchasedtickets

import app.cart2.CartState
import app.common.core.Optional
import app.ticket.model.UserTicket
import app.ticket.model.isActive
import app.ticket.model.isExpired
import app.ticket.model.isGiftedAway
import app.ticket.model.receivedAsGift
import app.ticket.model.isValidForGifting
import app.util2.nowUtcLocalDateTime
import com.fentarix.buses.tickets.purchase.base.PricePickerInfo
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.LoadingItem
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.PurchasedTicketItem
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.FilterSwitchItem
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.RecentsHeaderItem
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.RecentTicketItem
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.journey.model.JourneyDirections

/**
 * remoteConfiguration is read only for its isBusBearing flag, which gates the filter switch row.
 */
class TicketListBuilder(
  private val remoteConfiguration: FeatureFlags,
) {

  private fun groupUnlimitedItems(items: List<UserTicket>): List<List<UserTicket>> {
    val now = nowUtcLocalDateTime()
    // Sorting before groupBy matters. groupBy keeps keys in first-seen order and items in sorted
    // order, so groups come out by earliest expiry and each group's first ticket is its
    // earliest-expiring one, which buildTicketGroup uses for the row.
    return items.filter { it.isActive(now) && !it.isGiftedAway() }
      .sortedWith(compareBy<UserTicket>(UserTicket::expiryDate, UserTicket::walletItemId))
      .groupBy { userTicket ->
        if (userTicket.carnetId != null && userTicket.isMultiActivation)
          // Multi-activation carnet tickets with the same ticketId share one group; any other
          // ticket gets a group of its own, keyed by walletItemId.
          userTicket.ticketId
        else
          userTicket.walletItemId
      }.map { it.value }
  }

  private fun buildTicketGroups(
    ticketIssueItems: List<UserTicket>,
    cartState: CartState,
  ): List<RecentTicketItem> {
    val now = nowUtcLocalDateTime()
    // Sorted newest expiry first, so entry.value.first() is the latest-expiring ticket of each
    // ticketId, and the groups follow the order of those tickets.
    return ticketIssueItems
      .filter { it.isExpired(now) }
      .sortedByDescending { it.expiryDate }
      .groupBy { it.ticketId }
      .map { entry ->
        val lastTicketIssueItem = entry.value.first()
        // Only items sharing the latest expiry are counted. Three expired copies of a ticket, two
        // ending at the latest time and one earlier, give two wallet item ids. The list is never
        // empty, since lastTicketIssueItem matches itself.
        val walletItemIds = entry.value
          .filter { it.expiryDate == lastTicketIssueItem.expiryDate }
          .map { it.walletItemId }
        // The price reaches BigDecimal through its string form, so the decimal digits as printed
        // are kept.
        val pricePickerInfo = PricePickerInfo(
          lastTicketIssueItem.ticketId,
          lastTicketIssueItem.product.price.toString().toBigDecimal(),
          cartState,
        )
        RecentTicketItem(
          itemId = entry.key,
          walletItemIds = walletItemIds,
          zone = lastTicketIssueItem.product.name,
          groupingId = lastTicketIssueItem.product.groupingId,
          ticketId = lastTicketIssueItem.ticketId,
          expiryDate = lastTicketIssueItem.expiryDate,
          passengerType = lastTicketIssueItem.passengerType,
          product = lastTicketIssueItem.product,
          ticketColor = lastTicketIssueItem.ticketColor,
          pricePickerInfo = pricePickerInfo,
        )
      }
  }

  private fun groupSpecialItems(items: List<UserTicket>): List<List<UserTicket>> {
    val now = nowUtcLocalDateTime()
    // Only unactivated tickets are kept. Ties on expiry put the ticket with the higher
    // ticketGroupActivatedCount first by negating it, then fall back to walletItemId.
    return items
      .filter { !it.isExpired(now) && !it.isGiftedAway() }
      .filter { it.activatedAt == null }
      .sortedWith(
        compareBy<UserTicket>(
          { it.expiryDate },
          { -it.ticketGroupActivatedCount },
          { it.walletItemId },
        )
      )
      .groupBy { userTicket -> userTicket.carnetId ?: userTicket.walletItemId }
      .values
      .toList()
  }

  private fun buildTicketGroup(items: List<UserTicket>): PurchasedTicketItem? {
    // An empty group gives null, which the callers' mapNotNull drops. Otherwise the first ticket
    // supplies every per-row field, and all wallet item ids in the group are kept.
    val item = items.firstOrNull() ?: return null

    return PurchasedTicketItem(
      walletItemId = item.walletItemId,
      walletItemIdsInCarnet = items.map { it.walletItemId },
      ticketId = item.ticketId,
      zone = item.product.name,
      groupingId = item.product.groupingId,
      carnetId = item.carnetId,
      expiryDate = item.expiryDate,
      expiryDateAfterActivation = item.calculateExpiry(nowUtcLocalDateTime()),
      displayDaysValid = item.product.getDurationInDays(),
      isActivated = item.activatedAt != null,
      isValidForGifting = item.isValidForGifting(),
      isMultiActivation = item.isMultiActivation,
      passengerType = item.passengerType,
      product = item.product,
      ticketColor = item.ticketColor,
      receivedAsGift = item.receivedAsGift()
    )
  }

  /**
   * Output order is the optional header, then either EmptyItem or the current groups (unlimited,
   * then special), then expired groups behind a RecentsHeaderItem.
   */
  fun buildItems(
    walletItemsByCarnetId: Map<String?, List<UserTicket>>,
    cartState: CartState,
    showAllTicketGroups: Boolean,
    isBusBearing: Boolean,
  ): List<PurchasedTicketsItem> {
    // No journey details are supplied here, so the journey result is always empty.
    val journeyResult: Optional<JourneyDirections> = Optional.Empty
    val now = nowUtcLocalDateTime()
    // The carnet keys are dropped here; the helpers below redo the grouping themselves.
    val walletItems = walletItemsByCarnetId.values.flatten()
    val items = mutableListOf<PurchasedTicketsItem>()

    // The switch row needs a journey result, at least one carnet entry and the remote isBusBearing
    // flag; the isBusBearing argument only sets its checked state.
    if (journeyResult is Optional.Some && walletItemsByCarnetId.values.isNotEmpty() && remoteConfiguration.isBusBearing) {
      items += FilterSwitchItem(isChecked = isBusBearing, label = journeyResult.value!!.journey.busStopName)
    }

    val inspectableWalletItems = walletItems
      .filter { !it.isExpired(now) && !it.isGiftedAway() }

    // When no ticket is inspectable, a single LoadingItem replaces both current sections; the
    // recent groups are still appended after it.
    if (inspectableWalletItems.isEmpty() || inspectableWalletItems.all { it.isExpired(now) })
      items += LoadingItem
    else {
      val journeyDetails = journeyResult.value
      // journeyTicketIds is null unless isBusBearing is true and a journey supplies ids; null
      // means no ticket filtering below.
      val journeyTicketIds = journeyDetails?.journey?.tickets?.validTicketIds
        .takeIf { isBusBearing }

      val unlimitedWalletItemGroups = groupUnlimitedItems(
        items = inspectableWalletItems
          .filter { journeyTicketIds == null || it.ticketId in journeyTicketIds })

      unlimitedWalletItemGroups
        .mapNotNull(::buildTicketGroup)
        .forEach(items::add)

      val specialWalletItemGroups =
        inspectableWalletItems
          .filter { walletItem ->
            journeyTicketIds == null || walletItem.ticketId in journeyTicketIds
          }.run(::groupSpecialItems)

      specialWalletItemGroups
        .mapNotNull(::buildTicketGroup)
        .forEach(items::add)
    }

    // This uses walletItems rather than the inspectable subset, because only expired tickets are
    // wanted here.
    val ticketGroups =
      buildTicketGroups(ticketIssueItems = walletItems, cartState = cartState)

    if (ticketGroups.isNotEmpty()) {
      // With 8 groups collapsed, the button shows and 6 groups are listed. Expanded, all 8 are
      // listed and the button is hidden, but RecentsHeaderItem is still added.
      val showButton = ticketGroups.size > MAX_VISIBLE_TICKET_GROUPS && !showAllTicketGroups
      items += RecentsHeaderItem(showButton = showButton)

      // When collapsed, at most MAX_VISIBLE_TICKET_GROUPS rows follow the header, and take returns
      // fewer when the list is shorter.
      val displayTicketGroups =
        if (showAllTicketGroups) ticketGroups else ticketGroups.take(MAX_VISIBLE_TICKET_GROUPS)
      items.addAll(displayTicketGroups)
    }

    return items
  }

  companion object {
    private const val MAX_VISIBLE_TICKET_GROUPS = 6
  }

}
