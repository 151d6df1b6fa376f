/*
 * A numeric keypad view that types straight into an InputConnection it is handed, in place of the
 * system keyboard. Construction inflates the layout, routes every key's clicks to onClick, maps
 * digit key ids to their characters, and reads two styleable flags that decide whether the
 * fingerprint key appears. Keys stay inert until setInputConnection supplies a connection, which
 * also toggles them through setKeysEnabled. Remove and digit presses edit the connected text.
 * Fingerprint presses go to the listener instead.
 */
package com.renlaria.foxpay.common.keyboard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiCustomKeyboardBinding
import app.util.ViewUtils

class MyNumberKeyboard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), View.OnClickListener {

    lateinit var binding: UiCustomKeyboardBinding

    private var inputConnection: InputConnection? = null
    /**
     * View id to the one-character string committed for that key; the remove and fingerprint keys
     * are not in it and get their own branches in onClick.
     */
    private val numberKeys = SparseArray<String>()
    /**
     * Set only from XML attributes during construction; read again by setKeysEnabled and onClick.
     */
    private var fingerprintEnabled: Boolean = false
    private var fingerprintVisible: Boolean = false
    private var listener: KeyboardActionListener? = null

    init {
        val attr = context.obtainStyledAttributes(
            attributeSet, R.styleable.MyNumberKeyboard,
            0, 0
        )
        try {
            binding = UiCustomKeyboardBinding.inflate(LayoutInflater.from(context), this)

            // Registers this view for each key, including remove and fingerprint, so all key
            // handling goes through onClick.
            for (key in binding.allKeys()) key.setOnClickListener(this)

            numberKeys.put(R.id.keyNumberOne, "1")
            numberKeys.put(R.id.keyNumberTwo, "2")
            numberKeys.put(R.id.keyNumberThree, "3")
            numberKeys.put(R.id.keyNumberFour, "4")
            numberKeys.put(R.id.keyNumberFive, "5")
            numberKeys.put(R.id.keyNumberSix, "6")
            numberKeys.put(R.id.keyNumberSeven, "7")
            numberKeys.put(R.id.keyNumberEight, "8")
            numberKeys.put(R.id.keyNumberNine, "9")
            numberKeys.put(R.id.keyNumberZero, "0")

            attr.apply {
                // the fingerprint key's attributes of the MyNumberKeyboard styleable
                fingerprintEnabled =
                    this.getBoolean(
                        R.styleable.MyNumberKeyboard_fingerprintEnabled,
                        false
                    )
                fingerprintVisible =
                    this.getBoolean(
                        R.styleable.MyNumberKeyboard_fingerprintVisible,
                        false
                    )

                // Either flag shows and enables the fingerprint key; it is hidden and made
                // unclickable only when both are false, so visible=true with enabled=false still
                // gives a working key.
                if (fingerprintEnabled) {
                    ViewUtils.restoreView(binding.keyFingerPrint)
                    binding.keyFingerPrint.isEnabled = true
                    binding.keyFingerPrint.isClickable = true
                } else {
                    if (fingerprintVisible) {
                        ViewUtils.restoreView(binding.keyFingerPrint)
                        binding.keyFingerPrint.isEnabled = true
                        binding.keyFingerPrint.isClickable = true
                    } else {
                        ViewUtils.hideView(binding.keyFingerPrint)
                        binding.keyFingerPrint.isEnabled = false
                        binding.keyFingerPrint.isClickable = false
                    }
                }
            }
        } finally {
            // In finally so the TypedArray is released even if inflation or binding throws.
            attr.recycle()
        }

    }

    /**
     * Dims (false) or restores (true) every key. When keys are re-enabled, the fingerprint key
     * follows the same either-flag rule as the constructor instead of always being restored.
     */
    fun setKeysEnabled(flag: Boolean) {
        if (!flag) {
            for (key in binding.allKeys()) ViewUtils.dimView(key)
        } else {
            for (key in binding.digitKeys) ViewUtils.restoreView(key)
            ViewUtils.restoreView(binding.keyRemove)
            if (fingerprintVisible || fingerprintEnabled) {
                ViewUtils.restoreView(binding.keyFingerPrint)
            } else {
                ViewUtils.hideView(binding.keyFingerPrint)
            }
        }
    }

    override fun onClick(view: View) {
        // With no connection set, every click is silently ignored.
        val connection = inputConnection ?: return

        if (view.id == R.id.keyRemove) {
            // No selection: deletes one character before the cursor. With a selection: committing
            // empty text replaces the selected range.
            if (TextUtils.isEmpty(connection.getSelectedText(0))) {
                connection.deleteSurroundingText(1, 0)
            } else {
                connection.commitText("", 1)
            }
        } else if (view.id == R.id.keyFingerPrint) {
            // Without a listener the fingerprint press dims the whole keyboard view instead of
            // being reported.
            if (listener == null) {
                ViewUtils.dimView(this)
            } else {
                // Passes the fingerprintVisible flag, not fingerprintEnabled, to the listener.
                listener!!.onFingerprintClicked(fingerprintVisible)
            }
        } else {
            // Digit keys resolve to their character here and are inserted at the cursor, moving it
            // past the new text.
            val value = numberKeys.get(view.id)
            connection.commitText(value, 1)
        }
    }

    /**
     * A null connection dims all keys, and a non-null one restores them, so swapping fields
     * updates the pad's look as well as its target.
     */
    fun setInputConnection(ic: InputConnection?) {
        inputConnection = ic

        if (ic == null) {
            setKeysEnabled(false)
        } else {
            setKeysEnabled(true)
        }
    }

    /**
     * Accepts null to clear the listener, after which fingerprint presses dim the view.
     */
    fun setListener(l: KeyboardActionListener?) {
        listener = l
    }

    /** Hands each event of the pad, as its number, to [action]. */
    fun setListener(action: (Int) -> Unit) {
        listener = KeyboardActionListener.of(action)
    }
}
