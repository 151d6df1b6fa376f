/*
 * Lays a row of digit cells, built in code, over a transparent EditText. The field takes focus and
 * keys, and a TextWatcher copies each change into the cells. buildItems sets the cell count and
 * the field's length limit together. updateItems writes each cell's digit and highlights the
 * underline of the next empty cell. When the typed length reaches numberCount, the listener, if
 * one is set, receives the trimmed text. edittext, editText, edittextOtp and getTextBox all give
 * the same field.
 */
package com.renlaria.foxpay.common.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import passwordinput.DlInputPasswordListener

/**
 * Entry of a fixed number of digits (a code on a card, an OTP) shown one per cell over an
 * underline: a hidden EditText takes the keys, the row of cells shows them, and the underline of
 * the next free cell is highlighted. The sibling of [UnderlineNumberPassword] that shows digits.
 */
class UnderlineNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The hidden field that holds what was typed. */
    var edittext: EditText? = null
        /**
         * Assigned only once, in init; the getters below just return it.
         */
        private set

    val editText: EditText?
        get() = edittext

    /** The same field, under the name the OTP entry uses. */
    val edittextOtp: EditText?
        get() = edittext

    /**
     * Always at least 1, because buildItems coerces it. It is both the number of cells and the
     * field's maximum length.
     */
    var numberCount = DEFAULT_COUNT
        private set

    /**
     * While this is null, a completed entry is not reported to anyone.
     */
    private var inputListener: DlInputPasswordListener? = null

    /**
     * Declared before the init block so it already exists when init adds and fills it; placed
     * below init, it would still be null there.
     */
    private val cells = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    init {
        val field = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            isCursorVisible = false
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(Color.TRANSPARENT)
            // This first limit uses DEFAULT_COUNT; buildItems sets it again at the end of init.
            filters = arrayOf(InputFilter.LengthFilter(numberCount))
        }
        // The field is added first and fills the whole view, so it lies under the cells. Its
        // transparent text and background leave only the cells visible.
        addView(field, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(cells, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateItems(s ?: "")
                // Fires only when the length equals numberCount exactly. Example: with six digits,
                // typing the sixth fires once, and deleting and retyping it fires again.
                if ((s?.length ?: 0) == numberCount) inputListener?.onPasswordEntered(getText())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // A tap anywhere on the row types into the hidden field.
        cells.setOnClickListener { field.requestFocus() }
        edittext = field
        // Builds the default cells once the field is assigned, so updateItems can read its text.
        buildItems(numberCount)
    }

    /** Rebuilds the row with [count] cells; what was typed beyond it is cut. */
    fun buildItems(count: Int) {
        // A zero or negative count becomes a single cell.
        numberCount = count.coerceAtLeast(1)
        edittext?.filters = arrayOf(InputFilter.LengthFilter(numberCount))
        cells.removeAllViews()
        // Sizes in dp are multiplied by density to get pixels. Example: at density 3, each cell is
        // 96 px wide, its underline is 6 px tall, and it has 12 px margins on each side.
        val density = resources.displayMetrics.density
        for (i in 0 until numberCount) {
            val cell = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val digit = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = DIGIT_TEXT_SP
                setTextColor(Color.parseColor(TEXT_COLOR))
            }
            val line = View(context).apply { setBackgroundColor(Color.parseColor(LINE_COLOR)) }
            cell.addView(digit, LinearLayout.LayoutParams((CELL_DP * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            cell.addView(line, LinearLayout.LayoutParams((CELL_DP * density).toInt(), (2 * density).toInt()))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginStart = (4 * density).toInt()
            params.marginEnd = (4 * density).toInt()
            cells.addView(cell, params)
        }
        // Refills the new cells from whatever the field already holds.
        updateItems(edittext?.text ?: "")
    }

    private fun updateItems(text: CharSequence) {
        for (i in 0 until cells.childCount) {
            // Every child is a cell from buildItems, with the digit TextView at index 0 and the
            // underline at index 1.
            val cell = cells.getChildAt(i) as LinearLayout
            (cell.getChildAt(0) as TextView).text = if (i < text.length) text[i].toString() else ""
            // The cell at index text.length is the next one to fill. Example: with "12" typed out
            // of six, cell 2 gets ACTIVE_LINE_COLOR. Once all digits are typed no index matches,
            // so no underline is highlighted.
            val next = i == text.length
            cell.getChildAt(1).setBackgroundColor(Color.parseColor(if (next) ACTIVE_LINE_COLOR else LINE_COLOR))
        }
    }

    /** Sets how many digits the code has. */
    fun setLength(count: Int) = buildItems(count)

    /** The field that takes the keys, for a keyboard to type into. */
    fun getTextBox(): EditText? = edittext

    /** Hears the code once all of its digits are typed. */
    fun setDlInputPasswordListener(listener: DlInputPasswordListener?) {
        inputListener = listener
    }

    /** The digits typed, without surrounding spaces. */
    fun getText(): String = edittext?.text?.toString()?.trim().orEmpty()

    fun clearInput() {
        // Clearing fires the watcher, which blanks the cells and highlights the first one. The
        // field then takes focus for new input.
        edittext?.setText("")
        edittext?.requestFocus()
    }

    private companion object {
        const val DEFAULT_COUNT = 6
        const val CELL_DP = 32
        const val DIGIT_TEXT_SP = 20f
        const val TEXT_COLOR = "#1A1A2E"
        const val LINE_COLOR = "#5C5C5C"
        const val ACTIVE_LINE_COLOR = "#EC6914"
    }
}
