/*
 * Turns the repository's categories and tickets into the flat item list for the ticket-category
 * screen, using RxJava streams. Each category is paired with a stream of its SVG icon, and the
 * combined list is sorted by position. Every ticket is paired with the current cart state to make
 * a promoted ticket item. observeItems joins the two streams and rebuilds the whole list each time
 * either one emits: an optional filter row, the popular-tickets section, then either a single
 * browse item or a "browse all" section.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.content.Context
import app.common.core.Resource
import app.inject.map.SvgRepository
import app.inject.map.SvgResult
import app.util.combineLatestToList
import app.cart2.CartRepository
import app.cart2.CartState
import app.journey.JourneyRepository
import app.tickets.repo.GetFilteredTicketsUseCase
import app.tickets.repo.TicketRepository
import app.core.domain.tickets.model.Category
import app.core.domain.tickets.model.Ticket
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesViewModel.FilterType
import com.fentarix.domain.common.AppConfig
import com.goeastanglia.bus.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.Comparator

class TicketCategoriesProvider(
    private val context: Context,
    private val remotePreferences: AppConfig,
    private val remoteSvgRepository: SvgRepository,
    getFilteredTicketsUseCase: GetFilteredTicketsUseCase,
    journeyRepository: JourneyRepository,
    private val cartRepository: CartRepository,
    ticketRepository: TicketRepository
) {

    /**
     * Uses all tickets, not the filtered ones. An error from the tickets or the cart is replaced
     * by an empty list, which leaves out the popular section rather than failing the combined
     * stream.
     */
    private val promotedTickets = createPromotedTickets(ticketRepository.observeAllTickets().distinctUntilChanged())

    /**
     * Because of switchMap, a new category list drops the icon streams of the previous list. The
     * final distinctUntilChanged stops a sorted list that equals the last one from rebuilding the
     * screen.
     */
    private val categories = ticketRepository.observeCategories()
        .distinctUntilChanged()
        .switchMap(::createCategoryListItem)
        .distinctUntilChanged()

    /**
     * combineLatest emits nothing until both the tickets and the cart have emitted once; after
     * that, a change to either one maps all tickets again.
     */
    private fun createPromotedTickets(tickets: Observable<List<Ticket>>) =
        Observable.combineLatest(tickets, cartRepository.observeCartState().distinctUntilChanged(), PromotedTicketsCombiner)
            .onErrorReturnItem(emptyList())

    /**
     * Build the ticket category list from the list of [Category] model to a list of
     * observable of [Category] list item of [TicketCategoryItem.CategoryItem].
     *
     * @param categoryList list of ticket categories.
     * @return an observable which emit a list of  holding [TicketCategoryItem.CategoryItem] objects.
     */
    private fun createCategoryListItem(categoryList: List<Category>):
            Observable<List<TicketCategoryItem.CategoryItem>> {

        // One observable per category, added in the order the repository gives them.
        val observableList = mutableListOf<Observable<TicketCategoryItem.CategoryItem>>()

        categoryList.forEach {
            // The icon URL shown is the configured bucket URL followed by the category's own path,
            // but the SVG lookup below is given only that path.
            val iconUrl = remotePreferences.s3bucketUrl + it.iconUrl
            observableList.add(
                remoteSvgRepository.getSvgResult(it.iconUrl)
                    .map(CategoryItemMapper(it, iconUrl))
            )
        }

        // The combined list is sorted by category position on each emission, so the icon streams'
        // order does not decide the display order.
        return observableList.combineLatestToList().map(CategoriesSorter)
    }

    private fun buildItems(
        categoryList: List<TicketCategoryItem.CategoryItem>,
        promotedTickets: List<TicketCategoryItem.PromotedTicketItem>,
        title: String?,
        description: String?,
        isChecked: Boolean,
        hasFilter: Boolean,
        filterType: FilterType
    ): List<TicketCategoryItem> {
        // The order of the list is fixed: first the filter row, then the popular tickets, then the
        // categories.
        return mutableListOf<TicketCategoryItem>().apply {
            // Format and show static filters if needed
            when (filterType) {
                // The switch row is added only when hasFilter is true, while STATIC adds its row
                // whatever hasFilter is. A null title or description is shown as an empty string.
                FilterType.SWITCH -> {
                    if (hasFilter) {
                        add(
                            TicketCategoryItem.FilterSwitchItem(
                                isChecked,
                                description ?: ""
                            )
                        )
                    }
                }
                FilterType.STATIC -> add(
                    TicketCategoryItem.StaticFilterItem(
                        title ?: "",
                        description ?: ""
                    )
                )
                else -> {
                }
            }

            // Format popular tickets
            if (!promotedTickets.isEmpty()) {
                add(
                    TicketCategoryItem.SectionTitleItem(
                        context.getString(R.string.ticket_products_popular_tickets_label)
                    )
                )

                addAll(promotedTickets)
            }

            /* With only one category, a browse item for that category is shown instead of
               the category list, and the "Browse All" title is left out. */
            if (categoryList.size == 1) {
                val category = categoryList.first()
                // The empty item separates the popular section from the browse item and is added
                // only when that section exists. With zero categories, nothing follows the popular
                // tickets.
                if (!promotedTickets.isEmpty())   add(TicketCategoryItem.EmptyItem)
                add(
                    TicketCategoryItem.BrowseAllTicketsItem(
                        category.categoryId,
                        category.label
                    )
                )
            } else if (categoryList.size > 1) {
                // With two or more categories, they appear under a "browse all" title in sorted
                // order.
                add(
                    TicketCategoryItem.SectionTitleItem(
                        context.getString(R.string.common_label_browse_all)
                    )
                )
                addAll(categoryList)
            }

        }
    }

    fun observeItems(
        hasFilter: Boolean = false,
        isChecked: Boolean = false,
        description: String? = null,
        title: String? = null,
        filterType: FilterType = FilterType.NONE
    ): Observable<List<TicketCategoryItem>> {
        // The filter arguments are captured once for each call, so a new filter state needs a new
        // call. The result emits only after both the categories and the promoted tickets have
        // emitted.
        return Observable.combineLatest(categories, promotedTickets, BiFunction<List<TicketCategoryItem.CategoryItem>, List<TicketCategoryItem.PromotedTicketItem>, List<TicketCategoryItem>> { t1, t2 ->
            buildItems(
                t1,
                t2,
                title,
                description,
                isChecked,
                hasFilter,
                filterType
            )
        })
    }

    /**
     * Function that map a list of [Ticket] to a list of
     * [TicketCategoryItem.PromotedTicketItem] and combine it witch the current [CartState].
     */
    private object PromotedTicketsCombiner :
        BiFunction<List<Ticket>, CartState, List<TicketCategoryItem.PromotedTicketItem>> {
        override fun apply(
            tickets: List<Ticket>,
            cart: CartState
        ): List<TicketCategoryItem.PromotedTicketItem> {
            // Every ticket item gets the same cart snapshot, so a change to the cart rebuilds all
            // promoted items.
            return tickets.map { TicketCategoryItem.PromotedTicketItem(it, cart) }
        }
    }

    /**
     * A [Function] implementation that map a [Category] and a [Resource] of SVG object
     * to a [TicketCategoryItem.CategoryItem].
     */
    private class CategoryItemMapper(
        private val category: Category,
        private val iconUrl: String
    ) : Function<Resource<SvgResult?>, TicketCategoryItem.CategoryItem> {
        /**
         * The icon resource is passed on unchanged, so the item carries the icon's loading state
         * as well as its result. A null label or description becomes an empty string.
         */
        override fun apply(t: Resource<SvgResult?>): TicketCategoryItem.CategoryItem {
            return TicketCategoryItem.CategoryItem(
                category.id,
                category.label ?: "",
                category.description ?: "",
                category.position,
                iconUrl,
                t
            )
        }
    }

    /**
     * A simple [Function] implementation that sort a list of ticket categories.
     */
    private object CategoriesSorter :
        Function<List<TicketCategoryItem.CategoryItem>, List<TicketCategoryItem.CategoryItem>> {
        override fun apply(categories: List<TicketCategoryItem.CategoryItem>): List<TicketCategoryItem.CategoryItem> {
            // sortedWith is stable, so categories with equal positions keep the order they had in
            // the combined list.
            return categories.sortedWith(PositionComparator())
        }

        class PositionComparator : Comparator<TicketCategoryItem.CategoryItem> {
            override fun compare(
                o1: TicketCategoryItem.CategoryItem,
                o2: TicketCategoryItem.CategoryItem
            ): Int {
                // The sort is ascending: positions 3, 1 and 2 come out as 1, 2, 3.
                return compareValues(o1.position, o2.position)
            }
        }
    }
}
