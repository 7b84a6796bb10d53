package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

/**
 * Category entity
 */
@JsonClass(generateAdapter = true)
data class OrderedTicketsCategoryEntity(
		val categoryId: Int,
		val position: Int,
		val label: String,
		val description: String,
		val areaMap: String?,
		val areaDescription: String?,
		val icon: String?,
		val ticketsGroupings: List<OrderedTicketsGroupingEntity>
)
