package com.fentarix.data.init.model

import com.squareup.moshi.JsonClass

/**
 * Where the static files (icons, zone maps, pages) live.
 */
@JsonClass(generateAdapter = true)
data class ConfigEntity(
    val s3bucketUrl: String?,
    val bucketUrl: String?
)
