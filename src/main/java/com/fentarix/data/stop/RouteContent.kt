package com.fentarix.data.stop

import b.q.a.g_2
import b.q.a.i_2
import k.c.a.h_2

@i_2(generateAdapter = true)
data class RouteContent(@g_2(name = "et") val stops: List<RouteStop>,
                        @g_2(name = "vm") val routeInfo: RouteInfo?,
                        val timeUtc: h_2)
