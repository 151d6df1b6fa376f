/*
 * A compound view that shows an amount and a currency label side by side, inflated from
 * item_textview_currency. The TextMoney attributes set the color, the pixel sizes and a light or
 * medium typeface for both labels; any attribute left unset keeps the layout's own style. Amount
 * text is not set directly. It is posted to the amount view as a ShowMoneyTextTask, so it is
 * applied on the UI thread after pending work. setSimpleMoneyText turns a Long into a dot-grouped
 * string before taking that path. The color and size setters act on both labels immediately.
 */
package com.renlaria.foxpay.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import android.graphics.Typeface
import java.text.DecimalFormat
import app.cardform.ShowMoneyTextTask

class TextViewShowMoney @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = defaultValue
) : LinearLayout(context, attrs, defStyle) {
    var amountView: AppCompatTextView? = null
    var currencyView: AppCompatTextView? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_textview_currency, this)

        amountView = view.findViewById(R.id.vlItemAmountCurrency)
        currencyView = view.findViewById(R.id.vlItemCurrency)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TextMoney, 0, 0)
        // The value −11 is only a "not set" marker: if it is returned, the layout colors are kept.
        // A real color equal to −11 would be ignored as well.
        var textMoneyColor = a.getColor(R.styleable.TextMoney_textMoneyColor, -11)
        // −1 marks an unset dimension for both size attributes, which are applied below in pixels.
        var textCurrencySize = a.getDimensionPixelSize(R.styleable.TextMoney_textCurrencySize, -1)
        var textMoneySize = a.getDimensionPixelSize(R.styleable.TextMoney_textMoneySize, -1)
        // Only 1 (light) and 2 (medium) change the typeface (the system's Roboto weights); any
        // other value keeps the layout's font.
        var textTypeFace = a.getInt(R.styleable.TextMoney_textTypeFace, -1)

        if(textMoneyColor != -11) {
            amountView?.setTextColor(textMoneyColor)
            currencyView?.setTextColor(textMoneyColor)
        }

        if(textCurrencySize != -1)
            currencyView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCurrencySize.toFloat())

        if(textMoneySize != -1)
            amountView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMoneySize.toFloat())
        if(textTypeFace != -1){
            when(textTypeFace){
                1 ->{
                    val tf = Typeface.create("sans-serif-light", Typeface.NORMAL)
                    amountView?.typeface = tf
                    currencyView?.typeface = tf
                }
                2 ->{
                    val tf = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    amountView?.typeface = tf
                    currencyView?.typeface = tf
                }
            }
        }
    }

    fun setMoneyText(strMoney: String?) {
        // The task is posted rather than run, so the text is applied only after the amount view is
        // attached and its queue reaches it. The two setters build the task with their arguments
        // in different orders.
        amountView?.post(ShowMoneyTextTask(strMoney, this))
    }

    fun setMoneyTextUpdating(strMoney: String?) {
        amountView?.post(ShowMoneyTextTask(this, strMoney))
    }

    /**
     * color is a color resource id, not a color value. It is resolved with the theme on API 23 and
     * later, and without it on older versions.
     */
    fun setColorText(color: Int) {

        amountView?.let {
            val context = it.context
            it.setTextColor(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(color, context.theme)
                } else {
                    context.resources.getColor(color)
                }
            )
        }

        currencyView?.let {
            val context = it.context
            it.setTextColor(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(color, context.theme)
                } else {
                    context.resources.getColor(color)
                }
            )
        }
    }

    /**
     * Formats with grouping and replaces commas with dots, e.g. 1234567 → "1,234,567" →
     * "1.234.567". A null amount shows "0".
     */
    fun setSimpleMoneyText(amount: Long?) {
        var displayBalance = amount?.toString();

        val format = DecimalFormat("#,###");
        if (displayBalance != null && displayBalance.isNotEmpty()) {
            displayBalance = displayBalance.replace("\\.".toRegex(), "");
            val longVal = java.lang.Long.parseLong(displayBalance);

            val formatter = format as DecimalFormat;
            val fn: String = formatter.format(longVal).replace(",".toRegex(), ".");
            displayBalance = fn
        } else {
            displayBalance = "0"
        }

        setMoneyText(displayBalance)
    }

    /**
     * These take SP, unlike the attribute sizes, which are applied in pixels.
     */
    fun setCurrentSize(textCurrencySize: Float) {
        currencyView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textCurrencySize)
    }

    fun setMoneySize(textMoneySize: Float){
        amountView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textMoneySize)
    }

    companion object {
        private const val defaultValue = 0
    }
}
