package com.fentarix.buses.common.util

/**
 * The licence a dependency is published under: one of the common ones below, or the full text of
 * its own licence (an attributions file's license-text).
 */
class License(val text: String) {

    /** Shown under the copyright; for a licence of its own that is its whole text. */
    fun getLicenseTitle(): String = text

    companion object {
        val BONAPPUTILS = License("Used with the permission of the copyright holder.")
        val APACHE_2 = License("Licensed under the Apache License, Version 2.0.")
        val BSD_2 = License("Licensed under the BSD 2-Clause License.")
        val BSD_3 = License("Licensed under the BSD 3-Clause License.")
        val MIT = License("Licensed under the MIT License.")
    }
}
