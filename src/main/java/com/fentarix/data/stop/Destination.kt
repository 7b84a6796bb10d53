package com.fentarix.data.stop

import b.q.a.i_2

@i_2(generateAdapter = true)
data class Destination(val name: String)
