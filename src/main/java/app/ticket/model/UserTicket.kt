/*
 * Models a wallet ticket with its product, and works out expiry, status, the current QR code and
 * product validity windows from stored timestamps. A caller passes "now" into each check, so
 * nothing reads the clock itself. calculateExpiry either keeps the stored expiryDate or adds the
 * product's duration to an activation time, with day products aligned to a daily rollover time.
 * Validity is true when any of the product's periods matches both its date bounds and its same-day
 * time range.
 */
package app.ticket.model

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

data class UserTicket(
    val walletItemId: Int,
    val ticketId: Int,
    val carnetId: String?,
    val activatedAt: LocalDateTime?,
    val activateFrom: LocalDateTime?,
    val expiryDate: LocalDateTime,
    val giftedFromDate: LocalDateTime?,
    val giftRestricted: Boolean?,
    val qrCodes: List<QrCode>? = emptyList(),
    val isMultiActivation: Boolean,
    val ticketGroupActivatedCount: Int,
    val giftedToRecipientId: Int?,
    val product: Product,
    val passengerType: PassengerType,
    val ticketTypeActivated: Boolean,
    val ticketColor: TicketColor
) {

    /**
     * Matches the QR code timestamps; the trailing 'Z' is a literal, so any offset is dropped
     * rather than applied.
     */
    private val localDateTimePattern: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)

    /**
     * Only true when activateFrom is set and the product has zero minutes of duration;
     * calculateExpiry then keeps the stored expiryDate.
     */
    val activatesInMinutes = activateFrom != null && product.duration == 0 && product.durationType.equals("minutes", ignoreCase = true)

    enum class ActivationStatus {
        AWAITING_ACTIVATION, ACTIVATED, EXPIRED
    }

    val groupType: GroupType? = when (carnetId) {
        null -> GroupType.SINGLE
        else -> GroupType.GROUPED
    }

    fun calculateExpiry(activationDate: LocalDateTime): LocalDateTime {
        return if (activatesInMinutes) this.expiryDate else addProductDuration(this.product, activationDate)
    }

    /**
     * Expiry is checked first, so an activated ticket past its expiryDate reports EXPIRED.
     */
    fun getActivationStatus(now: LocalDateTime): ActivationStatus {
        return if (isExpired(now)) {
            ActivationStatus.EXPIRED
        } else if (isActive(now)) {
            ActivationStatus.ACTIVATED
        } else {
            ActivationStatus.AWAITING_ACTIVATION
        }
    }

    /**
     * Both bounds are exclusive, and the first matching code in list order wins; the result is
     * null when no code matches or qrCodes is null.
     */
    fun findActiveQrCode(now: LocalDateTime): QrCode? {
        return qrCodes?.firstOrNull {
            now.isAfter(parseLocalDateTime(it.validFrom)) && now.isBefore(parseLocalDateTime(it.validTo))
        }
    }

    private fun parseLocalDateTime(dateTime: String): LocalDateTime = LocalDateTime.parse(dateTime, localDateTimePattern)

    private fun addProductDuration(product: Product, activationDate: LocalDateTime): LocalDateTime = addDuration(product, activationDate, product.duration, product.durationType)


    /**
     * For "days", the end lands on the rollover time. With a rollover of "04:30:00" and a duration
     * of 1, activating at 10:00 gives a rollover at 04:30 that day, which is not later, so one day
     * is added and it ends at 04:30 the next day. Activating at 03:00 sees a later rollover, adds
     * 0 days and ends at 04:30 the same day. Unparsable rollover text falls back to whole days.
     */
    private fun addDuration(product: Product, activationDate: LocalDateTime, duration: Int, durationType: String): LocalDateTime {
        return when (durationType.lowercase(Locale.UK)) {
            "minutes" -> {
                activationDate.plusMinutes(duration.toLong())
            }
            "days" -> {
                // A rollover later in the day than the activation already counts as the first day
                val dayRollover = addTime(activationDate, product.productValidityDayRolloverInLondonTime) ?: return activationDate.plusDays(duration.toLong())
                dayRollover.plusDays(duration.toLong() + if (dayRollover > activationDate) -1 else 0) ?: return activationDate.plusDays(duration.toLong())
            }
            else -> activationDate.plusDays(duration.toLong())
        }
    }

    enum class GroupType {
        SINGLE, GROUPED
    }

    data class Product(
        val name: String,
        private val label: String,
        val groupingId: Int,
        val description: String,
        val whenCanITravel: String,
        val duration: Int,
        val durationType: String,
        val quantity: Int,
        val expiry: Int?,
        private val validityLabel: String,
        val validityPeriods: List<ValidityPeriods>,
        val productValidityDayRolloverInLondonTime: String,
        val price: Double
    ) {
        val displayLabel = if (label.isNotEmpty()) {
            label
        } else {
            validityLabel
        }

        /**
         * Large values divisible by 60 are reduced to hours, and then to days if over 48 and
         * divisible by 24. For example, 4320 gives 72 and then 3, while 1440 stops at 24.
         */
        fun getDurationInDays(): Int {
            var days = duration
            if (duration > 1000 &&
                days % 60 == 0
            ) {
                days = days / 60
                if (days > 48 &&
                    days % 24 == 0
                ) {
                    days = days / 24
                }
            }
            return days
        }

        data class ValidityPeriods(
            private val recurringDays: String?,
            private val dateFrom: String?,
            private val dateTo: String?,
            private val timeFrom: String?,
            private val timeTo: String?
        ) {
            /**
             * A null bound leaves that side open and comparisons are strict. A blank recurringDays
             * never matches, and the flag is picked by dayOfWeek ordinal, with Monday at index 0.
             */
            private fun matchesDaysAndDates(date: LocalDateTime): Boolean {
                val afterStartDate = dateFrom?.let { date.isAfter(LocalDateTime.parse(it)) } ?: true
                val beforeEndDate = dateTo?.let { date.isBefore(LocalDateTime.parse(it)) } ?: true
                // recurringDays holds one '1'/'0' flag per day of the week
                val validDay = if (recurringDays.isNullOrBlank()) false else recurringDays.toCharArray()[date.dayOfWeek.ordinal] == '1'
                return afterStartDate && beforeEndDate && validDay
            }

            /**
             * Both ends are placed on the checked date itself, so a range cannot span midnight,
             * and both ends are exclusive.
             */
            private fun matchesTimeRange(date: LocalDateTime): Boolean {
                val fromTime = addTime(date, timeFrom)
                val toTime = addTime(date, timeTo)
                return date.isAfter(fromTime) && date.isBefore(toTime)
            }

            fun isValidOn(date: LocalDateTime): Boolean {
                return this.matchesDaysAndDates(date) && this.matchesTimeRange(date)
            }
        }

        /**
         * An empty validityPeriods list makes every date invalid.
         */
        fun isValidOn(date: LocalDateTime): Boolean {
            return this.validityPeriods.any { it.isValidOn(date) }
        }
    }
}
