/*
 * Holds the InitData object that is found under the JSON key "data".
 */
package com.fentarix.data.init.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitEntity(
    val data: InitData
)
