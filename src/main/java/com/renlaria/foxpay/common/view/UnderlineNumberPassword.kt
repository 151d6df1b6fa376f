/*
 * A six-digit PIN entry built around one EditText (edtPassWord), which receives the keystrokes. A
 * separate row of per-digit items in containerPass shows progress as dots or underlines.
 * buildItems fills that row with numberCount digit items plus a trailing item holding the eye
 * icon. On every text change, updateItems redraws the row using the current length, the raw text
 * goes to the TextChangeListener, and once the length reaches numberCount the trimmed text goes to
 * the DlInputPasswordListener. Call setInputType and setUp before buildItems, because it reads
 * inputType.layout and fontSize when inflating. Until buildItems runs, numberCount is 0 and no
 * completion callback fires.
 */
package com.renlaria.foxpay.common.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import passwordinput.DlInputPasswordListener
import passwordinput.TextChangeListener
import app.cardform.DebouncedTextWatcher
import app.cardform.PasswordViewType
import app.util.ViewUtils

class UnderlineNumberPassword : FrameLayout {
    private var inflater: LayoutInflater? = null
    var containerPass: LinearLayout? = null
        private set
    var containerInputPass: ConstraintLayout? = null
        private set
    var edittextPass: EditText? = null
        private set
    var imageEye: AppCompatImageView? = null
        private set
    /**
     * Stays 0 until buildItems sets it to 6. The LengthFilter and the completion check both rely
     * on it.
     */
    var numberCount = 0
        private set
    /**
     * Holds a dimension resource id; 0 means "keep the layout size".
     */
    private var fontSize = 0
    var edittext: ArrayList<EditText>? = null
        private set
    private var inputPasswordListener: DlInputPasswordListener? = null
    private var textChangeListener: TextChangeListener? = null
    private var inputType = PasswordViewType.NORMAL
    /**
     * Remembers the mode last passed to updateItems, so typing keeps redrawing in the same mode.
     */
    var masked: Boolean = true
        private set

    constructor(context: Context) : super(context) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initViews(context) }

    val textBox: EditText?
        get() = edittextPass

    fun setMyAddOnTextChangeListener(myAddOnTextChangeListener: TextChangeListener?) {
        textChangeListener = myAddOnTextChangeListener
    }

    fun setDlInputPasswordListener(inputPasswordListener: DlInputPasswordListener?) {
        this.inputPasswordListener = inputPasswordListener
    }

    fun setInputType(inputType: PasswordViewType) {
        this.inputType = inputType
    }

    // Returns the entered text without leading and trailing whitespace or control characters
    fun getText(): String {
        // Strips every character at or below a space from both ends, e.g. " 12 " → "12". When the
        // text is empty, the loop never runs and subSequence(0, 0) gives "". When the text is all
        // blanks, startValue passes the end and the result is also "".
        val s = edittextPass!!.text.toString()
        var startValue = 0
        var endValue = s.length - 1
        var trimStart = true

        while (startValue <= endValue) {
            val char_at = if (trimStart) startValue else endValue
            val v = s[char_at]
            val match = v <= ' '

            if (trimStart) {
                if (!match) {
                    trimStart = false
                }else
                    startValue++
            } else {
                if (match) {
                    endValue--
                }
                else {
                    break
                }
            }
        }

        return s.subSequence(startValue, endValue + 1).toString()
    }

    fun clearInput() {
        // Setting empty text triggers onTextChanged with length 0, so the item row is redrawn from
        // the first position.
        edittextPass?.setText("")
        edittextPass?.requestFocus()
    }

    /**
     * Covers every child, including the trailing eye item.
     */
    fun resetLineColors() {
        containerPass?.let {
            for (i in 0 until it.childCount) {
                val view = it.getChildAt(i).findViewById<View>(R.id.line2)!!
                view.setBackgroundColor(Color.parseColor("#5C5C5C"))
            }
        }
    }

    private fun initViews(context: Context) {
        val deFaultColor = Color.parseColor("#5C5C5C")
        inflater = LayoutInflater.from(context)
        inflater?.inflate(R.layout.view_underline_password, this)
        containerPass = findViewById(R.id.llPassword)
        containerInputPass = findViewById(R.id.containerInputPass)
        edittextPass = findViewById(R.id.edtPassWord)
        // The field grabs focus at build time so keystrokes reach it without a tap.
        edittextPass?.requestFocus()
        edittextPass?.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit repaints the item row using the current length as the position of the
                // next digit; the last digit hands the whole PIN to the listener.
                updateItems(s?.length?:0, masked)
                textChangeListener?.onTextChanged(s?.toString())
                if (numberCount > 0 && (s?.length ?: 0) == numberCount) {
                    inputPasswordListener?.onPasswordEntered(getText())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        edittextPass?.setOnClickListener{
            edittextPass?.requestFocus()
        }

        // On focus loss, focus is requested straight back so input keeps going to this field. All
        // underlines are also reset to the default grey.
        edittextPass?.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus){
                edittextPass?.requestFocus()
                containerPass?.let {
                    for (i in 0 until it.childCount) {
                        val view = it.getChildAt(i).findViewById<View>(R.id.line2)!!
                        view.setBackgroundColor(deFaultColor)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the row from scratch on each call, clearing the old items first. The filter caps
     * the typed text at 6 characters, which matches the 6 digit items. Children end up ordered as
     * digit items 0–5 followed by the eye item at index 6.
     */
    fun buildItems(masked: Boolean, isShowPass: Boolean) {
        edittext = ArrayList()
        numberCount = 6
        edittextPass?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(numberCount))
        containerPass?.removeAllViews()
        for (t in 0 until numberCount) {
            val item = inflater!!.inflate(inputType.layout, null)
            val editText = item.findViewById<EditText>(R.id.item2)!!
            // Only in masked mode does the first underline start highlighted.
            if (t == 0 && masked) {
                item.findViewById<View>(R.id.line2)!!.setBackgroundColor(Color.parseColor("#EC6914"))
            }
            if (fontSize != 0) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.resources.getDimension(fontSize))
            }
            // The item's id is set to its position.
            item.id = t
            val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Hides the eye icon left from an earlier build. On the first call imageEye is still
            // null, so nothing happens.
            imageEye?.let { ViewUtils.gone(it) }
            editText.addTextChangedListener(DebouncedTextWatcher(this, editText))
            edittext?.add(editText)
            param.gravity = Gravity.CENTER
            containerPass?.addView(item, param)
        }

        // Trailing item that holds the show-password eye icon
        val item = inflater!!.inflate(inputType.layout, null)
        // From here on imageEye refers to the trailing item's icon, which the later show/hide
        // calls act on.
        imageEye = item.findViewById(R.id.imvShowPassWord)
        val editText = item.findViewById<TextView>(R.id.item2)!!
        val viewLine = item.findViewById<View>(R.id.line2)!!
        // Invisible rather than gone, so the trailing item keeps its size and stays aligned with
        // the digit items.
        ViewUtils.invisible(editText)
        ViewUtils.invisible(viewLine)
        if (isShowPass) {
            imageEye?.let { ViewUtils.visible(it) }
        } else {
            imageEye?.let { ViewUtils.gone(it) }
        }
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.gravity = Gravity.CENTER
        containerPass?.addView(item, param)
    }

    /**
     * idInput is the number of digits typed, which is also the index of the next empty slot. In
     * masked mode, underlines are hidden and every slot from idInput onward gets the grey dot. In
     * unmasked mode, underlines are shown, drawables are cleared from idInput onward, and only
     * slot idInput is orange. For example, two digits typed unmasked makes child 2 orange and the
     * rest grey.
     */
    fun updateItems(idInput: Int, masked: Boolean) {
        this.masked = masked
        containerPass?.let {
            for (i in 0 until it.childCount) {
                val view = it.getChildAt(i)
                val viewLine = view.findViewById<View>(R.id.line2)!!
                val editText = view.findViewById<EditText>(R.id.item2)!!

                if (masked) {
                    ViewUtils.gone(viewLine)
                    if (i >= idInput) {
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bg_circel_dot_c5c5c5, 0, 0, 0)
                    }
                }else{
                    ViewUtils.visible(viewLine);
                    if (i >= idInput) {
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }

                    if (idInput == i) {
                        viewLine.setBackgroundColor(Color.parseColor("#EC6914"))
                    } else {
                        viewLine.setBackgroundColor(Color.parseColor("#5C5C5C"))
                    }

                    // Index 6 is the trailing eye item after buildItems, so its underline stays
                    // hidden.
                    if (i == 6) {
                        ViewUtils.gone(viewLine)
                    }
                }
            }
        }
    }

    fun setFocusFirstItem(isFocus: Boolean) {
        containerPass?.let {
            // Child 0 exists only after buildItems has filled the row.
            val viewLine = it.getChildAt(0).findViewById<View>(R.id.line2)!!

            if (isFocus) {
                viewLine.setBackgroundColor(Color.parseColor("#EC6914"))
            } else {
                viewLine.setBackgroundColor(Color.parseColor("#5C5C5C"))
            }
        }
    }

    fun setFocusItem(id: Int) {
        containerPass?.let {
            for (i in 0 until it.childCount) {
                val view = it.getChildAt(i)
                val viewLine = view.findViewById<View>(R.id.line2)!!
                if (id == i) {
                    viewLine.setBackgroundColor(Color.parseColor("#EC6914"))
                } else {
                    viewLine.setBackgroundColor(Color.parseColor("#5C5C5C"))
                }
            }
        }
    }

    fun setFocusLastItem(isFocus: Boolean) {
        containerPass?.let {
            // After buildItems the last child is the eye item, not the sixth digit item.
            val viewLine = it.getChildAt(it.childCount - 1).findViewById<View>(R.id.line2)!!

            if (isFocus) {
                viewLine.setBackgroundColor(Color.parseColor("#EC6914"))
            } else {
                viewLine.setBackgroundColor(Color.parseColor("#5C5C5C"))
            }
        }
    }

    fun setUp(font: Int) {
        // font is a dimension resource id. It is applied to edittextPass now, and to digit items
        // only when buildItems runs later.
        fontSize = font
        edittextPass?.let { it.setTextSize( TypedValue.COMPLEX_UNIT_PX,it.resources.getDimension(fontSize))}
    }

    companion object {
        private const val defaultValue = 0
    }
}
