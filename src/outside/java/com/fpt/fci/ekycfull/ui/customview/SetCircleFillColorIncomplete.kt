/*
 * Function object copying circleFillColorIncomplete onto circleFillPaintIncomplete; skipped while
 * that paint is null.
 */
package com.fpt.fci.ekycfull.ui.customview

class SetCircleFillColorIncomplete(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.circleFillPaintIncomplete?.color = host.circleFillColorIncomplete
    }
}
