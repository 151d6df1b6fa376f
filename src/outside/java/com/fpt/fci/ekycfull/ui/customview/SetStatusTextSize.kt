/*
 * Function object that applies textSizeStatus to the status text paint.
 */
package com.fpt.fci.ekycfull.ui.customview

class SetStatusTextSize(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.textPaintStatus.textSize = host.textSizeStatus
    }
}
