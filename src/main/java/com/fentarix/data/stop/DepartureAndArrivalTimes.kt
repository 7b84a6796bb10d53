package com.fentarix.data.stop

import b.q.a.i_2
import k.c.a.h_2

@i_2(generateAdapter = true)
data class DepartureAndArrivalTimes(
    val aimedArrivalTimeUTC: h_2?,
    val expectedArrivalTimeUTC: h_2?,
    val aimedDepartureTimeUTC: h_2?,
    val expectedDepartureTimeUTC: h_2?
)
