/*
 * Function object copying circleFillColor onto circleFillPaint; does nothing while that paint is
 * null.
 */
package com.fpt.fci.ekycfull.ui.customview

class SetCircleFillColor(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.circleFillPaint?.color = host.circleFillColor
    }
}
