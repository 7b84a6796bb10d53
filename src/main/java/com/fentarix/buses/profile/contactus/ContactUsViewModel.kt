/*
 * Loads support contact details and works out whether the phone line is open now, when it closes
 * today, and when it next opens. loadData fetches the details off the main thread, then stores the
 * email subjects, the weekly phone hours and the holiday overrides. Only after that does it post
 * availability, so the message methods that read those lists are safe to call once availability
 * has fired. A holiday on a given day replaces that day's weekly times. All hour strings are
 * parsed as HH:mm:ss and compared by time of day.
 */
package com.fentarix.buses.profile.contactus

import app.account.SupportDetailsUseCase
import app.util.areDatesTheSame
import app.util2.nowUtcLocalDateTime
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.data.account.contactus.Holiday
import com.fentarix.data.account.contactus.PhoneHour
import com.fentarix.domain.common.AppConfig
import common.date.clock.currentDate
import common.date.parseDate
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.format.DateTimeFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ContactUsViewModel(
    remotePreferences: AppConfig,
    private val contactUsInfoUseCase: SupportDetailsUseCase
) : BaseViewModel() {

    /**
     * The phone number and supportEmail are read from AppConfig once, when the view model is
     * built.
     */
    val phoneNumber = remotePreferences.phoneNumber
    val availability = SingleLiveEvent<Boolean>()
    var emails = mutableListOf<String>()

    /**
     * Both lists are assigned only when a load succeeds, so any lookup made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneHours: List<PhoneHour>
    private lateinit var holidays: List<Holiday>
    /**
     * Parsing only HH:mm:ss puts every time on the same base date, so before and after compare
     * just the time of day.
     */
    private val hoursMinsSecsFormatter = SimpleDateFormat("HH:mm:ss", Locale.UK)
    private val hoursMinsFormatter = SimpleDateFormat("HH:mm", Locale.UK)
    private val clockTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    private val isoDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)
    val supportEmail = remotePreferences.customerSupportEmail

    override fun loadData() {
        super.loadData()
        addDisposable(
            contactUsInfoUseCase.getSupportDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                    { result ->
                        emails = mutableListOf()
                        result.contact.emails.forEach { email ->
                            emails.add(email.email)
                        }
                        holidays = result.contact.holidays
                        phoneHours = result.contact.phoneHours

                        // This runs after both lists are set, because computeIsOpenNow reads them.
                        availability.value = computeIsOpenNow()
                    },
                    this::onError
                )
        )
    }

    /**
     * Returns the first holiday whose ISO date falls on the same day as date; a null date matches
     * nothing.
     */
    private fun findHolidayOn(date: Date?): Holiday? {
        return holidays.find {
            date?.areDatesTheSame(isoDateFormatter.parse(it.date)) == true
        }
    }

    /**
     * Upper-cases only the first letter, so "monday" becomes "Monday"; null and "" are returned
     * unchanged.
     */
    private fun capitalize(daysOpen: String?): String? {
        return if ((daysOpen == null) || (daysOpen.isEmpty())) {
            daysOpen
        } else daysOpen.substring(0, 1).uppercase() + daysOpen.substring(1)
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Calendar.TUESDAY = 3 gives index 2,
     * "Tuesday".
     */
    private fun Calendar.dayNameOf(): String {
        return arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")[
            this[Calendar.DAY_OF_WEEK] - 1
        ]
    }

    /**
     * A holiday's end time wins over the weekly one. For example, a timeTo of "17:30:00" gives
     * "Closes at 17:30", and a holiday without timeTo gives "Closes at ".
     */
    fun getClosesAtMessage(): String {
        val calendar = Calendar.getInstance()
        var time = ""

        if (isHoliday(calendar.time)) {
            val holidaysAvailable = findHolidayOn(calendar.time)
            time = holidaysAvailable?.timeTo?.let {
                hoursMinsFormatter.format(hoursMinsSecsFormatter.parse(it))
            } ?: ""
        } else {
            val hours = findPhoneHourFor(calendar)
            time = hoursMinsFormatter.format(
                hoursMinsSecsFormatter.parse(hours?.timeTo)
            )
        }

        return "Closes at $time"
    }

    fun getNextAvailableMessage(): String {
        val calendar = Calendar.getInstance()
        // Tries today and the following six days, returning the first match, or an empty string
        // when none matches. Today's hours count only while they are not over; a later day's
        // count as they are.
        repeat(7) {
            val hour = findPhoneHourFor(calendar)
            if (hour != null) {
                // A holiday day is tried only if a weekly entry exists for that weekday. Its times
                // come from the holiday, while the day label comes from the weekly entry.
                if (isHoliday(calendar.time)) {
                    findHolidayOn(calendar.time)?.let { holiday ->
                        if (holiday.timeTo != null && holiday.startTime != null) {
                            if (it > 0 || isWithinHoursOrBefore(holiday.startTime, holiday.timeTo) || isWithinHours(holiday.startTime, holiday.timeTo)) {
                                return nextAvailableMessageForHoliday(hour, holiday).toString()
                            }
                        }
                    }
                }
                // Because this is the inverse check, a holiday missing a start or end time causes
                // the whole day to be skipped rather than falling back to the weekly hours.
                if (!isHoliday(calendar.time)) {
                    if (hour.startTime != null && hour.timeTo != null) {
                        if (it > 0 || isWithinHoursOrBefore(hour.startTime, hour.timeTo) || isWithinHours(hour.startTime, hour.timeTo)) {
                            return nextAvailableMessage(hour).toString()
                        }
                    }
                }
            }
            // Suppose it is Saturday at 18:00 with weekly entries only for Monday, 09:00:00 to
            // 17:00:00. Saturday and Sunday have no entry, so at offset 2 the result is "Next
            // available: Monday 09:00 - 17:00".
            calendar.add(Calendar.DAY_OF_YEAR, +1)
        }
        return ""
    }

    private fun nextAvailableMessage(hour: PhoneHour): StringBuilder {
        val daysOpen = capitalize(hour.daysOpen)
        return buildNextAvailable(
            parseDate("HH:mm:ss", hour.startTime),
            parseDate("HH:mm:ss", hour.timeTo),
            daysOpen
        )
    }

    private fun nextAvailableMessageForHoliday(hour: PhoneHour, holiday: Holiday): StringBuilder {
        val daysOpen = capitalize(hour.daysOpen)
        return buildNextAvailable(
            parseDate("HH:mm:ss", holiday.startTime),
            parseDate("HH:mm:ss", holiday.timeTo),
            daysOpen
        )
    }

    /**
     * If either time is null, only the prefix "Next available: " is returned.
     */
    private fun buildNextAvailable(openFrom: Date?, closesAt: Date?, dayName: String?): StringBuilder {
        val result = StringBuilder("Next available: ")
        if (openFrom != null && closesAt != null) {
            result.append("${dayName?.todayOrDate()}")
                .append(" ${formatHourMinutes(openFrom)}")
                .append(" - ${formatHourMinutes(closesAt)}")
        }
        return result
    }

    private fun isWithinHoursOrBefore(openFrom: String?, openUntil: String?): Boolean {

        if (openFrom != null && openUntil != null) {
            try {
                val start = hoursMinsSecsFormatter.parse(openFrom)
                val end = hoursMinsSecsFormatter.parse(openUntil)
                val current = hoursMinsSecsFormatter.parse(nowUtcLocalDateTime().format(clockTimeFormatter))

                // The && binds tighter than ||, and all bounds are exclusive. For 09:00:00 to
                // 17:00:00, 08:30 and 12:00 give true, while 09:00:00 exactly and 17:00 give
                // false.
                if (current.after(start) && current.before(end) || current.before(start)) {
                    return true
                }
            } catch (error: ParseException) {
                // An unparseable time is printed and treated as outside the hours, so the method
                // returns false.
                error.printStackTrace()
            }
        }
        return false
    }

    /**
     * Unlike the method above, a time before opening counts as false here; only the strict
     * interval between start and end gives true.
     */
    private fun isWithinHours(openFrom: String?, openUntil: String?): Boolean {

        if (openFrom != null && openUntil != null) {
            try {
                val start = hoursMinsSecsFormatter.parse(openFrom)
                val end = hoursMinsSecsFormatter.parse(openUntil)
                val current = hoursMinsSecsFormatter.parse(nowUtcLocalDateTime().format(clockTimeFormatter))

                if (current.after(start) && current.before(end)) {
                    return true
                }
            } catch (error: ParseException) {
                error.printStackTrace()
            }
        }
        return false
    }

    /**
     * When several entries share a weekday, the first one in list order is used.
     */
    private fun findPhoneHourFor(calendar: Calendar): PhoneHour? {
        val dayOfWeek = calendar.dayNameOf()
        // Returns null if no entry's daysOpen matches the day name, ignoring case.
        return phoneHours.firstOrNull { it.daysOpen.equals(dayOfWeek, true) }
    }

    /**
     * The comparison against the full UK weekday name is case-sensitive, which is why daysOpen is
     * capitalized first: "Monday" on a Monday becomes "Today".
     */
    private fun String.todayOrDate(): String {
        val date = currentDate()
        val dayNameFormatter = SimpleDateFormat("EEEE", Locale.UK) // the day of the week spelled out completely
        return if (dayNameFormatter.format(date) == this) {
            "Today"
        } else {
            this
        }
    }

    private fun formatHourMinutes(date: Date?): String {
        val hourMinutesFormatter = SimpleDateFormat("HH:mm", Locale.UK)
        // A null date formats as an empty string.
        return if (date != null) {
            hourMinutesFormatter.format(date)
        } else {
            ""
        }
    }

    private fun computeIsOpenNow(): Boolean {
        val calendar = Calendar.getInstance()
        val hour = findPhoneHourFor(calendar)
        val isHoliday_ = isHoliday(calendar.time)

        return if (isHoliday_) {
            // When no holiday is found, null.toString() passes the text "null". It fails to parse,
            // is caught, and the line reports as closed.
            isWithinHours(findHolidayOn(calendar.time)?.startTime.toString(),
                findHolidayOn(calendar.time)?.timeTo.toString())
        } else {
            // When no weekly entry exists for today, both arguments are null and the result is
            // false.
            isWithinHours(hour?.startTime, hour?.timeTo)
        }
    }

    private fun isHoliday(date: Date?): Boolean {

        // The check is true when any holiday's ISO date falls on the same calendar day as date.
        return holidays.any {
            date?.areDatesTheSame(isoDateFormatter.parse(it.date)) == true
        }
    }

}
