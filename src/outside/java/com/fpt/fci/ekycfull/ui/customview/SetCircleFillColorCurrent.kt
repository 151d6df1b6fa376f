/*
 * Function object copying circleFillColorCurrent onto circleFillPaintCurrent; skipped while that
 * paint is null.
 */
package com.fpt.fci.ekycfull.ui.customview

class SetCircleFillColorCurrent(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.circleFillPaintCurrent?.color = host.circleFillColorCurrent
    }
}
