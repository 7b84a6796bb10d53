package com.fentarix.data.journey.model

import b.q.a.JsonClass

@JsonClass(generateAdapter = true)
data class AgencyEntity(
    val agencyName: String?,
    val agencyUrl: String?,
)
