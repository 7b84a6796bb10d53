package com.fentarix.buses.common.util

import android.net.Uri

/**
 * An attribution - meaning this content is copyrighted by someone else.
 * Most of the time every dependency should have one of these when shown on
 * an attributions page or similar.
 */
data class Attribution(
  val name: String,
  val url: Uri,
  val copyright: String,
  val license: License
) {
  companion object {
    /**
     * Built-in entry; its license is the matching predefined License value.
     */
    val BONAPPUTILS = Attribution(
        "Bonapputils",
        Uri.parse("https://www.studio.example"),
        "Copyright © 2008–present, Example Studio AB. All rights reserved.",
        License.BONAPPUTILS
    )
  }
}
