package com.fentarix.data.stop

import b.q.a.h_2
import b.q.a.m_2
import b.q.a.r
import b.q.a.u

class BusLocationJsonAdapter(moshi: u) : h_2<BusLocation>() {

    private val options: m_2.a_2 = m_2.a_2.a("latitude", "longitude", "bearing")

    private val doubleAdapter: h_2<Double> =
        moshi.a(Double::class.java, emptySet(), "latitude")

    private val intAdapter: h_2<Int> = moshi.a(Int::class.java, emptySet(), "bearing")

    override fun a(reader: m_2): BusLocation {
        reader.b()

        var latitude: Double? = null
        var longitude: Double? = null
        var bearing: Int? = null

        while (reader.f()) {
            when (reader.a(options)) {
                -1 -> {
                    reader.p()
                    reader.q()
                }

                0 -> latitude = doubleAdapter.a(reader)
                    ?: throw b.q.a.y.b_2.b("latitude", "latitude", reader)

                1 -> longitude = doubleAdapter.a(reader)
                    ?: throw b.q.a.y.b_2.b("longitude", "longitude", reader)

                2 -> bearing = intAdapter.a(reader)
                    ?: throw b.q.a.y.b_2.b("bearing", "bearing", reader)
            }
        }
        reader.d()

        return BusLocation(
            latitude = latitude ?: throw b.q.a.y.b_2.a("latitude", "latitude", reader),
            longitude = longitude ?: throw b.q.a.y.b_2.a("longitude", "longitude", reader),
            bearing = bearing ?: throw b.q.a.y.b_2.a("bearing", "bearing", reader)
        )
    }

    override fun a(writer: r, value_: BusLocation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.b()
        writer.c("latitude")
        doubleAdapter.a(writer, value_.latitude)
        writer.c("longitude")
        doubleAdapter.a(writer, value_.longitude)
        writer.c("bearing")
        intAdapter.a(writer, value_.bearing)
        writer.e()
    }

    override fun toString(): String {
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("BusLocation")
            .append(')')
            .toString()
    }
}
