package com.fentarix.data.stop

import b.q.a.h_2
import b.q.a.m_2
import b.q.a.r
import b.q.a.u

class DepartureAndArrivalTimesJsonAdapter(moshi: u) : h_2<DepartureAndArrivalTimes>() {


    private val options: m_2.a_2 = m_2.a_2.a("aimedArrivalTimeUTC", "expectedArrivalTimeUTC",
            "aimedDepartureTimeUTC", "expectedDepartureTimeUTC")


    private val nullableLocalDateTimeAdapter: h_2<k.c.a.h_2?> = moshi.a(k.c.a.h_2::class.java,
            emptySet(), "aimedArrivalTimeUTC")


    override fun a(reader: m_2): DepartureAndArrivalTimes {
        reader.b()

        var aimedArrivalTimeUTC: k.c.a.h_2? = null
        var expectedArrivalTimeUTC: k.c.a.h_2? = null
        var aimedDepartureTimeUTC: k.c.a.h_2? = null
        var expectedDepartureTimeUTC: k.c.a.h_2? = null

        while (reader.f()) {
            when (reader.a(options)) {
                -1 -> {
                    reader.p()
                    reader.q()
                }

                0 -> aimedArrivalTimeUTC = nullableLocalDateTimeAdapter.a(reader)
                1 -> expectedArrivalTimeUTC = nullableLocalDateTimeAdapter.a(reader)
                2 -> aimedDepartureTimeUTC = nullableLocalDateTimeAdapter.a(reader)
                3 -> expectedDepartureTimeUTC = nullableLocalDateTimeAdapter.a(reader)
            }
        }
        reader.d()

        return DepartureAndArrivalTimes(aimedArrivalTimeUTC,
                expectedArrivalTimeUTC, aimedDepartureTimeUTC, expectedDepartureTimeUTC)
    }

    override fun a(writer: r, value_: DepartureAndArrivalTimes?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.c("aimedArrivalTimeUTC")
        nullableLocalDateTimeAdapter.a(writer, value_.aimedArrivalTimeUTC)
        writer.c("expectedArrivalTimeUTC")
        nullableLocalDateTimeAdapter.a(writer, value_.expectedArrivalTimeUTC)
        writer.c("aimedDepartureTimeUTC")
        nullableLocalDateTimeAdapter.a(writer, value_.aimedDepartureTimeUTC)
        writer.c("expectedDepartureTimeUTC")
        nullableLocalDateTimeAdapter.a(writer, value_.expectedDepartureTimeUTC)
        writer.e()
    }

    override fun toString(): String {
        return StringBuilder(46)
                .append("GeneratedJsonAdapter(")
                .append("DepartureAndArrivalTimes")
                .append(')')
                .toString()
    }
}
