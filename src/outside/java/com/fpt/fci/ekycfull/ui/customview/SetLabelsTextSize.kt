/*
 * Applies textSizeLabels to both label paints, the normal and the incomplete one, so the two
 * always share one size.
 */
package com.fpt.fci.ekycfull.ui.customview

class SetLabelsTextSize(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.textPaintLabels.textSize = host.textSizeLabels
        host.textPaintLabelsIncomplete.textSize = host.textSizeLabels
    }
}
