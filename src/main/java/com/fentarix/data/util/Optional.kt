package com.fentarix.data.util

import app.common.core.Optional

/** Null becomes [Optional.Empty], so the value can travel through Rx streams, which reject null. */
fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) Optional.Empty else Optional.Some(this)
