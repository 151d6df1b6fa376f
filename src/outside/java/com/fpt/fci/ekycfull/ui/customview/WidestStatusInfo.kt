/*
 * Mutable holder pairing the widest status and optional label with measured text width and height.
 */
package com.fpt.fci.ekycfull.ui.customview

class WidestStatusInfo(
    var widestStatus: BaseResponse,
    var widestLabel: BaseResponse?,
    var textWidth: Float,
    var textHeight: Float
) {
}
