/*
 * Implements l0_2: b skips frames whose format is not listed, copies the first buffer of j() into
 * a byte array, wraps it as o_2, j_2 and c_2, and decodes it with a k_2 reader set through d with
 * a map from e_2.PURE_BARCODE to a_2.QR_CODE, passing any result to onQrCodesDetected.
 */
package com.fpt.fci.ekycfull.utils

import android.graphics.ImageFormat
import android.os.Build

import jk.a_2
import jk.c_2
import jk.e_2
import jk.k_2
import jk.n_2
import jk.o_2
import jk.s_2

import ok.j_2

import z.l0_2
import z.n2_2

/**
 * QR CODE
 */
class QrCodeAnalyzer(
    private val onQrCodesDetected: (result: s_2) -> Unit
) : l0_2 {

    private val supportedImageFormats = mutableListOf<Int>().apply {
        add(ImageFormat.YUV_420_888)

        // These YUV formats are only available from API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addAll(
                listOf(
                    ImageFormat.YUV_422_888,
                    ImageFormat.YUV_444_888,
                )
            )
        }
    }

    private val reader = k_2().apply {
        d(mapOf(e_2.PURE_BARCODE to arrayListOf(a_2.QR_CODE)))
    }

    override fun b(image: n2_2) {
        if (image.format !in supportedImageFormats) {
            return
        }

        // Rewinding makes remaining() count the whole buffer, so the copy starts at position zero
        // whatever an earlier read left.
        val buffer = image.j()[0].a()
            .apply { rewind() }
        val data = ByteArray(buffer.remaining())
            .apply { buffer[this] }

        val source = o_2(
            data,
            image.g,
            image.h,
            0,
            0,
            image.g,
            image.h,
            false
        )

        val bitmap = c_2(j_2(source))

        // An n_2 from decoding is caught and dropped, so that frame gives no callback.
        try {
            val result = reader.apply { d(null) }
                .run { b(bitmap) }
            onQrCodesDetected.invoke(result)
        } catch (e: n_2) {
        }

        image.close()
    }

    override fun g() {
    }
}
