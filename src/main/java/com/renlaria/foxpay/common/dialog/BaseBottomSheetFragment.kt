/*
 * Base for bottom-sheet dialogs: subclasses build their layout in createContentView and wire it up
 * in initViews, which runs once the view exists. The dialog opens already expanded, and the
 * constructor flag decides whether it can be dragged, cancelled with back or closed by tapping
 * outside. The companion slides the app's own number keyboard in and out and routes its keys into
 * an EditText in place of the system keyboard.
 */
package com.renlaria.foxpay.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.hide
import app.util.show
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetFragment(val isDraggable: Boolean = true) :
    BottomSheetDialogFragment() {
    lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resize rather than pan, so the sheet shrinks above the soft keyboard; the dialog already
        // exists here because DialogFragment creates it before inflating the view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return createContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and
        // STATE_EXPANDED opens the sheet at full height instead of peeking.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        if (!isDraggable) {
            bottomSheetDialog.behavior.isDraggable = false
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
        } else {
            bottomSheetDialog.behavior.isDraggable = true
            bottomSheetDialog.setCancelable(true)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
        }
        return bottomSheetDialog
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun initViews()

    companion object {
        fun showNumberKeyboard(myNumberKeyboard: MyNumberKeyboard, editText: EditText?) {
            // Acts only when the keyboard is GONE, so repeated calls while it is shown don't
            // restart the slide-in.
            if (myNumberKeyboard.visibility == View.GONE) {
                myNumberKeyboard.show()

                if (editText != null) {
                    editText.setRawInputType(InputType.TYPE_CLASS_TEXT)
                    // Stops the system keyboard opening on focus; the connection below feeds this
                    // keyboard's keys straight into the field.
                    editText.setShowSoftInputOnFocus(false)

                    val ic = editText.onCreateInputConnection(EditorInfo())
                    myNumberKeyboard.setInputConnection(ic)
                }

                myNumberKeyboard.visibility = View.VISIBLE

                val animate: Animation =
                    TranslateAnimation(
                        0f, 0f, myNumberKeyboard.height.toFloat(), 0f
                    )
                animate.duration = 500
                animate.fillAfter = true

                myNumberKeyboard.startAnimation(animate)
            }
        }

        fun hideNumberKeyboard(myNumberKeyboard: MyNumberKeyboard) {
            myNumberKeyboard.hide()

            // Detaches the field so later key presses no longer edit it; unlike showing, this runs
            // without a visibility check.
            myNumberKeyboard.setInputConnection(null)

            // Slides down by its height plus 300 px over 200 ms, and fillAfter keeps it at that
            // end position.
            val animate: Animation =
                TranslateAnimation(
                    0f, 0f, 0f, (myNumberKeyboard.height + 300).toFloat()
                )
            animate.duration = 200
            animate.fillAfter = true

            myNumberKeyboard.startAnimation(animate)
        }
    }
}
