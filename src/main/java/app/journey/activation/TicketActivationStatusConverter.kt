package app.journey.activation

import com.fentarix.data.wallet.ActivationStatus
import com.squareup.sqldelight.ColumnAdapter

/**
 * Stores ActivationStatus as a Long, with NOT_ACTIVATED as 0, LOCAL_ONLY_ACTIVATED as 1 and
 * ACTIVATED as 2. Decoding any other number throws IllegalArgumentException.
 */
class TicketActivationStatusConverter : ColumnAdapter<ActivationStatus, Long> {
    override fun decode(databaseValue: Long): ActivationStatus {
        return when (databaseValue) {
            0L -> ActivationStatus.NOT_ACTIVATED
            1L -> ActivationStatus.LOCAL_ONLY_ACTIVATED
            2L -> ActivationStatus.ACTIVATED
            else -> throw IllegalArgumentException("Illegal ticket activation status value $databaseValue")
        }
    }

    /**
     * The exhaustive when expression makes a newly added status a compile error here until it gets
     * a code, which must not reuse 0, 1 or 2.
     */
    override fun encode(value: ActivationStatus): Long {
        return when (value) {
            ActivationStatus.NOT_ACTIVATED -> 0
            ActivationStatus.LOCAL_ONLY_ACTIVATED -> 1
            ActivationStatus.ACTIVATED -> 2
        }
    }
}
