package com.fentarix.data.stop

import b.q.a.h_2
import b.q.a.m_2
import b.q.a.r
import b.q.a.u
import b.q.a.x

class RouteContentJsonAdapter(moshi: u) : h_2<RouteContent>() {


    private val options: m_2.a_2 = m_2.a_2.a("", "", "timeUtc")


    private val listOfRouteStopAdapter: h_2<List<RouteStop>> = moshi.a(x.a(List::class.java),
            emptySet(), "stops")

    private val nullableRouteInfoAdapter: h_2<RouteInfo?> = moshi.a(RouteInfo::class.java,
            emptySet(), "routeInfo")

    private val localDateTimeAdapter: h_2<k.c.a.h_2> = moshi.a(k.c.a.h_2::class.java, emptySet(),
            "timeUtc")


    override fun a(reader: m_2): RouteContent {
        reader.b()

        var stops: List<RouteStop>? = null
        var routeInfo: RouteInfo? = null
        var timeUtc: k.c.a.h_2? = null

        while (reader.f()) {
            when (reader.a(options)) {
                -1 -> {
                    reader.p()
                    reader.q()
                }

                0 -> stops = listOfRouteStopAdapter.a(reader)
                        ?: throw b.q.a.y.b_2.b("stops", "", reader)

                1 -> routeInfo = nullableRouteInfoAdapter.a(reader)
                2 -> timeUtc = localDateTimeAdapter.a(reader)
                        ?: throw b.q.a.y.b_2.b("timeUtc", "timeUtc", reader)
            }
        }
        reader.d()

        return RouteContent(stops =
        stops
                ?: throw b.q.a.y.b_2.a("stops", "", reader), routeInfo =
                routeInfo, timeUtc =
                timeUtc
                        ?: throw b.q.a.y.b_2.a("timeUtc", "timeUtc", reader))
    }

    override fun a(writer: r, value_: RouteContent?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.c("")
        listOfRouteStopAdapter.a(writer, value_.stops)
        writer.c("")
        nullableRouteInfoAdapter.a(writer, value_.routeInfo)
        writer.c("timeUtc")
        localDateTimeAdapter.a(writer, value_.timeUtc)
        writer.e()
    }

    override fun toString(): String {
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(")
                .append("RouteContent")
                .append(')')
                .toString()
    }
}
