package com.fentarix.data.stop

import b.q.a.h_2
import b.q.a.m_2
import b.q.a.r
import b.q.a.u

class DestinationJsonAdapter(moshi: u) : h_2<Destination>() {

    private val options: m_2.a_2 = m_2.a_2.a("name")

    private val stringAdapter: h_2<String> = moshi.a(String::class.java, emptySet(), "name")

    override fun a(reader: m_2): Destination {
        reader.b()

        var name: String? = null

        while (reader.f()) {
            when (reader.a(options)) {
                -1 -> {
                    reader.p()
                    reader.q()
                }

                0 -> name = stringAdapter.a(reader) ?: throw b.q.a.y.b_2.b("name", "name", reader)
            }
        }
        reader.d()

        return Destination(name = name ?: throw b.q.a.y.b_2.a("name", "name", reader))
    }

    override fun a(writer: r, value_: Destination?) {
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.b()
        writer.c("name")
        stringAdapter.a(writer, value_.name)
        writer.e()
    }

    override fun toString(): String {
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("Destination")
            .append(')')
            .toString()
    }
}
