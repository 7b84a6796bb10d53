package com.fentarix.buses.common.util

import androidx.annotation.DrawableRes
import app.ticket.model.PassengerType
import com.goeastanglia.bus.R

// Picks the icon by the passenger type id.
@DrawableRes
fun PassengerType.getPassengerTypeIcon(): Int = when (id) {
  // Any id not listed here falls back to the adult icon.
  62,
  112 -> R.drawable.ic_passenger_young_person
  
  63,
  64 -> R.drawable.ic_passenger_student
  
  else -> R.drawable.ic_passenger_adult
}
