/*
 * A ViewPager whose swipe and keyboard paging stay off until pagingEnabled is set to true. While
 * off, every touch and key event is reported as unhandled, but programmatic page changes still
 * work.
 */
package com.renlaria.foxpay.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    var pagingEnabled = false
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Not intercepting lets child views inside the pages still receive their own touches while
        // paging is disabled.
        return if (pagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return if (pagingEnabled) {
            super.executeKeyEvent(event)
        } else false
    }

}
