/*
 * Lets the user choose departure or arrival and a date and time, then hands the choice to the
 * target fragment. The dialog must be built through newInstance, because onCreate reads the
 * SelectedDateTime argument and asserts that it is present. onViewCreated adds the two tabs,
 * restores the tab, day and time from that argument, and wires the buttons. The quick-time buttons
 * and Done all end in finishWithDateTime, which packs the instant with the current tab into an
 * Intent and closes the dialog.
 */
package com.fentarix.buses.journeyplanner.selectroute.selectdatetime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.TimePicker

import androidx.fragment.app.DialogFragment

import app.util.daysBetween
import app.util.findView

import com.fentarix.buses.journeyplanner.selectroute.DepartOrArrive
import com.goeastanglia.bus.R
import com.google.android.material.tabs.TabLayout

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SelectDateAndTimeDialog : DialogFragment() {

    private val tabLayout: TabLayout by findView(R.id.tab_layout)

    private val timeButton1: View by findView(R.id.button_time_1)
    private val timeButton2: View by findView(R.id.button_time_2)
    private val timeButton3: View by findView(R.id.button_time_3)
    private val previousDayButton: View by findView(R.id.previous_day_button)
    private val nextDayButton: View by findView(R.id.next_day_button)

    private val timePicker: TimePicker by findView(R.id.time_picker)
    private val datePicker: AdapterViewFlipper by findView(R.id.day_picker)

    private val doneButton: View by findView(R.id.done_button)
    private val cancelButton: View by findView(R.id.cancel_button)

    private lateinit var selectedDateTime: SelectedDateTime

    private lateinit var dateAdapter: DayAdapter

    /**
     * Combines the day shown in the flipper with the picker's hour and minute. Seconds and smaller
     * parts come from the moment the adapter was created, and the zone comes from the adapter.
     */
    private val currentSelection: Instant
        get() = dateAdapter
                .getDateAt(datePicker.displayedChild.toLong())
                .withHour(timePicker.hour)
                .withMinute(timePicker.minute)
                .toInstant()

    /**
     * Tabs 0 and 1 follow the order of the addTab calls in onViewCreated. Any other position,
     * including -1 when no tab is selected, throws.
     */
    private val departOrArrive: DepartOrArrive
        get() = when (tabLayout.selectedTabPosition) {
            0 -> DepartOrArrive.DEPART
            1 -> DepartOrArrive.ARRIVE
            else -> throw NoWhenBranchMatchedException("No tab with position ${tabLayout.selectedTabPosition}")
        }

    /**
     * Carries both the dialog's starting argument and its result extra. The instant is written as
     * a Serializable and the enum by its name, and both are read back in the same order.
     */
    data class SelectedDateTime(
            val dateTime: Instant,
            val departOrArrive: DepartOrArrive
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(dateTime)
            dest.writeString(departOrArrive.name)
        }

        companion object {

            @JvmField
            val CREATOR = ParcelCreator()
        }

        class ParcelCreator : Parcelable.Creator<SelectedDateTime> {

            /**
             * valueOf throws if the stored name matches no DepartOrArrive constant.
             */
            override fun createFromParcel(source: Parcel) = SelectedDateTime(
                    dateTime = source.readSerializable() as Instant,
                    departOrArrive = DepartOrArrive.valueOf(source.readString())
            )

            override fun newArray(size: Int) = arrayOfNulls<SelectedDateTime?>(size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the dialog was created without the arguments that newInstance sets.
        this.selectedDateTime =
                arguments?.getParcelable<SelectedDateTime>(EXTRA_SELECTED_DATE_TIME)!!
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_select_date_time, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val departTab = tabLayout.newTab()
                .setText(getString(R.string.select_route_label_change_departure_tab))
        val arrivalTab = tabLayout.newTab()
                .setText(getString(R.string.select_route_label_change_arrival_tab))

        tabLayout.addTab(departTab)
        tabLayout.addTab(arrivalTab)

        when (selectedDateTime.departOrArrive) {
            DepartOrArrive.DEPART -> tabLayout.selectTab(departTab)
            DepartOrArrive.ARRIVE -> tabLayout.selectTab(arrivalTab)
        }

        timeButton1.setOnClickListener {
            finishWithDateTime(Instant.now())
        }
        timeButton2.setOnClickListener {
            // 30 * 60 * 1000 is 1,800,000 ms, which is half an hour from now. These buttons ignore
            // the pickers and use only the current time.
            finishWithDateTime(Instant.ofEpochMilli(Instant.now().toEpochMilli() + 30 * 60 * 1000))
        }
        timeButton3.setOnClickListener {
            finishWithDateTime(Instant.ofEpochMilli(Instant.now().toEpochMilli() + 60 * 60 * 1000))
        }

        timePicker.setIs24HourView(true)

        // Stops the flipper from advancing on its own, so it moves only through the day buttons.
        datePicker.isAutoStart = false
        dateAdapter = DayAdapter(requireContext())
        datePicker.adapter = dateAdapter

        nextDayButton.setOnClickListener {
            datePicker.showNext()
            // Once back at position 0 (today), stepping back further is blocked.
            previousDayButton.isClickable = datePicker.displayedChild != 0
        }
        previousDayButton.setOnClickListener {
            datePicker.showPrevious()
            previousDayButton.isClickable = datePicker.displayedChild != 0
        }

        // The hour and minute copied into the picker below are read in the system time zone.
        val selectedLocal = LocalDateTime.ofInstant(selectedDateTime.dateTime, ZoneId.systemDefault())

        // Stepping back is only possible when the selected day is not today
        previousDayButton.isClickable =
                LocalDateTime.now().toLocalDate() != selectedLocal.toLocalDate()
        // Copies the selected hour and minute into the picker, in the system time zone.
        timePicker.hour = selectedLocal.hour
        timePicker.minute = selectedLocal.minute

        val now = LocalDateTime.now()
        // Moves the flipper to the day offset between now and the selected day. This matches
        // DayAdapter, where the position is the number of days from today.
        datePicker.setSelection(now.daysBetween(selectedLocal))

        doneButton.setOnClickListener {
            finishWithDateTime(instant = currentSelection)
        }
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * departOrArrive is read from the tab when the button is clicked, so the quick-time buttons
     * also report the tab the user chose.
     */
    private fun finishWithDateTime(instant: Instant) {
        val data = Intent()
        data.putExtra(EXTRA_SELECTED_DATE_TIME, SelectedDateTime(instant, departOrArrive))

        // Delivers the result by calling the target's onActivityResult directly. With no target
        // fragment, nothing is delivered, but the dialog still closes.
        targetFragment?.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data)

        dismiss()
    }

    companion object {

        const val EXTRA_SELECTED_DATE_TIME = "extra_selected_date_time"

        const val REQUEST_CODE = 3

        /**
         * Stores the starting selection in the arguments, so it survives recreation and onCreate
         * can read it back.
         */
        fun newInstance(selectedDateTime: SelectedDateTime) = SelectDateAndTimeDialog()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_SELECTED_DATE_TIME, selectedDateTime)
                    }
                }
    }
}
