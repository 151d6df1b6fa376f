package com.fpt.fci.ekycfull.data.remote

import java.util.concurrent.TimeUnit
import oo.l1_2
import oo.n1_2
import po.c_2

abstract class NetworkConfig {
    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0

        /**
         * Runs once when the companion is first used; the three timeouts are given in seconds.
         */
        init {
            // The client is built here but not kept.
            val builder = l1_2()
            val unit = TimeUnit.SECONDS
            builder.c(unit)
            builder.b(unit)
            builder.A = c_2.b(unit)
            n1_2(builder)
        }
    }
}
