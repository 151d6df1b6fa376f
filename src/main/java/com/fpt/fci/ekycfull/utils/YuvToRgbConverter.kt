/*
 * Creates a RenderScript context and its YUV-to-RGB intrinsic with four-channel 8-bit output, both
 * held for the instance's lifetime.
 */
package com.fpt.fci.ekycfull.utils

import android.content.Context
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB

class YuvToRgbConverter(context: Context) {

    private val rs = RenderScript.create(context)
    private val scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))
}
