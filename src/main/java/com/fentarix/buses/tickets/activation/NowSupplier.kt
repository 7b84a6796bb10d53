/*
 * Ignores the interval tick's value and returns nowUtcLocalDateTime() once per tick.
 */
package com.fentarix.buses.tickets.activation

import app.util2.nowUtcLocalDateTime
import io.reactivex.functions.Function
import org.threeten.bp.LocalDateTime

internal object NowSupplier : Function<Long, LocalDateTime> {
    override fun apply(tick: Long) = nowUtcLocalDateTime()
}
