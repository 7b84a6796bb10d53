package com.fentarix.buses.tickets.activation

import app.core.common.time.nowUtcLocalDateTime
import io.reactivex.functions.Function
import k.c.a.h_2

/**
 * The tick count is ignored; every tick maps to the current UTC date-time.
 */
internal object NowSupplier : Function<Long, h_2> {
    override fun apply(tick: Long) = nowUtcLocalDateTime()
}
