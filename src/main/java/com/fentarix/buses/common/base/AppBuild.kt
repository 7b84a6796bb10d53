/*
 * Reports a release build when BuildConfig's build type is exactly "release".
 */
package com.fentarix.buses.common.base

import com.goeastanglia.bus.BuildConfig

val BaseApplication.Companion.isRelease: Boolean
    get() = BuildConfig.BUILD_TYPE == "release"
