package com.fpt.fci.ekycfull.data.remote

import android.os.Parcel
import android.view.View
import android.view.ViewGroup

/**
 * The shrunk-name entry points of CommonUtils that many screens call: w posts a screen action
 * (action 28 re-enables a view after a click), x writes a nullable flag to a parcel, g inflates an
 * item layout.
 */
object g_2 {
    @JvmStatic
    fun w(action: Int, view: View, delayMillis: Long) = CommonUtils.postDelayedAction(action, view, delayMillis)

    @JvmStatic
    fun x(parcel: Parcel, value: Int, flag: Boolean?) = CommonUtils.writeBoolean(parcel, value, flag)

    @JvmStatic
    fun g(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View =
        CommonUtils.inflate(parent, layoutId, root, attachToRoot, expression)
}
