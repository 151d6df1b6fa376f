/*
 * Wraps a StatusView as a no-argument function that calls its refresh.
 */
package com.fpt.fci.ekycfull.ui.customview

class RefreshAction(val host: StatusView) : () -> Unit {
    override fun invoke() {
        host.refresh()
    }
}
