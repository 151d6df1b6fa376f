package com.fpt.fci.ekycfull.data.remote

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

abstract class NetworkConfig {
    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0

        /** The eKYC calls' connect, read and write timeout. */
        const val TIMEOUT_SECONDS = 60L

        /**
         * Runs once when the companion is first used; the three timeouts are given in seconds.
         */
        init {
            // The client is built here but not kept.
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        }
    }
}
