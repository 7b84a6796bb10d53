/*
 * Builds the flat list of rows shown in the journey planner bottom sheet: an optional
 * current-location row, then a section header, the favorites and the recent searches. The two
 * build overloads differ only in the condition for the current-location row, and both hand the
 * rest of the list to buildSection. The builder keeps no state, so calls can come in any order.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import com.fentarix.buses.common.base.Diffable

class BottomSheetBuilder {
    companion object {
        /**
         * The collapse applies only when there are more favorites than this; with 3 favorites and
         * showAllFavorites false the section shows the first favorite plus a divider, while with 2
         * favorites both are shown.
         */
        const val MINIMAL_FAVORITES = 2
    }

    fun build(
        favorites: List<Diffable>,
        recentSearches: List<Diffable>,
        showAllFavorites: Boolean,
        showCurrentLocation: Boolean,
        locationEnabled: Boolean,
    ): List<Diffable> =
        mutableListOf<Diffable>()
            .apply {
                // The current-location row needs both flags to be true.
                if (showCurrentLocation && locationEnabled) {
                    add(CurrentLocationItem)
                }

                addAll(
                    buildSection(
                        favorites = favorites,
                        recentSearches = recentSearches,
                        showAllFavorites = showAllFavorites,
                    ),
                )
            }

    fun build(
        favorites: List<Diffable>,
        recentSearches: List<Diffable>,
        showAllFavorites: Boolean,
        showCurrentLocation: Boolean,
    ): List<Diffable> =
        mutableListOf<Diffable>()
            .apply {
                // Unlike the other overload, this one adds the row from showCurrentLocation alone.
                if (showCurrentLocation) {
                    add(CurrentLocationItem)
                }

                addAll(
                    buildSection(
                        favorites = favorites,
                        recentSearches = recentSearches,
                        showAllFavorites = showAllFavorites,
                    ),
                )
            }

    /**
     * The output order is fixed: section header, then the favorites block, then the recent block.
     */
    private fun buildSection(
        favorites: List<Diffable>,
        recentSearches: List<Diffable>,
        showAllFavorites: Boolean,
    ): List<Diffable> =
        mutableListOf<Diffable>()
            .apply {
                // The section header is added even when both lists are empty.
                add(SectionHeaderItem)

                if (favorites.isNotEmpty()) {
                    add(FavoritesHeader)

                    // Collapsed view: only the first favorite followed by a divider
                    if (!showAllFavorites && favorites.size > MINIMAL_FAVORITES) {
                        add(favorites.first())
                        add(SectionDividerItem)
                    } else {
                        addAll(favorites)
                    }
                }

                // The recent header appears only when there is at least one recent search to
                // follow it.
                if (recentSearches.isNotEmpty()) {
                    add(RecentHeader)
                    addAll(recentSearches)
                }
            }.toList()
}
