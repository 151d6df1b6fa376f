/*
 * Bottom sheet base that applies one dialog theme and splits setup into two subclass hooks:
 * createContentView builds the content, then initViews runs once the activity is created. The
 * final lifecycle overrides keep that order fixed for subclasses.
 */
package com.renlaria.foxpay.feature.base

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.renlaria.foxpay.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    abstract fun initViews()
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Adjust-resize makes the window shrink for the soft keyboard rather than being covered by
        // it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return createContentView(inflater, container)
    }

}
