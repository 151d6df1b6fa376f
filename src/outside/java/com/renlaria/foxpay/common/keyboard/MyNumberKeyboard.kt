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
import app.ui.binding.ContactRequestBinding
import resources.StyleableAttrs
import app.util.ViewUtils

/**
 * Custom number pad that writes digits and deletions into whichever InputConnection was last
 * supplied through setInputConnection. Until one is supplied, or after it is set to null, key
 * clicks do nothing.
 */
class MyNumberKeyboard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), View.OnClickListener {

    lateinit var binding: ContactRequestBinding

    private var inputConnection: InputConnection? = null
    private val numberKeys = SparseArray<String>()
    private var fingerprintEnabled: Boolean = false
    private var fingerprintVisible: Boolean = false
    private var listener: KeyboardActionListener? = null

    init {
        val attr = context.obtainStyledAttributes(
            attributeSet, StyleableAttrs.MyNumberKeyboard,
            0, 0
        )
        // The try/finally makes sure the TypedArray is recycled even when inflation or a binding
        // lookup throws.
        try {
            binding = ContactRequestBinding.inflate(LayoutInflater.from(context), this)

            binding.btnSendReply?.setOnClickListener(this)
            binding.imvFoxpay?.setOnClickListener(this)
            binding.cbSelectedFriend?.setOnClickListener(this)
            binding.imvAvatar?.setOnClickListener(this)
            binding.cardView?.setOnClickListener(this)
            binding.imvMore?.setOnClickListener(this)
            binding.llContent?.setOnClickListener(this)
            binding.btnSend?.setOnClickListener(this)
            binding.btnRefuse?.setOnClickListener(this)
            binding.tRemind?.setOnClickListener(this)
            binding.tvUser?.setOnClickListener(this)
            binding.imvRequest?.setOnClickListener(this)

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
                // attribute indices within the MyNumberKeyboard styleable
                fingerprintEnabled =
                    this.getBoolean(
                        1,
                        false
                    )
                fingerprintVisible =
                    this.getBoolean(
                        0,
                        false
                    )

                // The icon is shown and clickable when either flag is true. It is hidden and inert
                // only when both are false, so both branches that restore it behave the same.
                if (fingerprintEnabled) {
                    ViewUtils.restoreView(binding.imvRequest!!)
                    binding.imvRequest!!.isEnabled = true
                    binding.imvRequest!!.isClickable = true
                } else {
                    if (fingerprintVisible) {
                        ViewUtils.restoreView(binding.imvRequest!!)
                        binding.imvRequest!!.isEnabled = true
                        binding.imvRequest!!.isClickable = true
                    } else {
                        ViewUtils.hideView(binding.imvRequest!!)
                        binding.imvRequest!!.isEnabled = false
                        binding.imvRequest!!.isClickable = false
                    }
                }
            }
        } finally {
            attr.recycle()
        }

    }

    /**
     * Dims (false) or restores (true) every bound child view and skips any that are null. When
     * keys are re-enabled, imvRequest follows the same either-flag rule as the constructor instead
     * of always being restored.
     */
    fun setKeysEnabled(flag: Boolean) {
        if (!flag) {
            if(binding.btnSendReply!=null) ViewUtils.dimView(binding.btnSendReply!!)
            if(binding.imvFoxpay!=null) ViewUtils.dimView(binding.imvFoxpay!!)
            if(binding.cbSelectedFriend!=null) ViewUtils.dimView(binding.cbSelectedFriend!!)
            if(binding.imvAvatar!=null) ViewUtils.dimView(binding.imvAvatar!!)
            if(binding.cardView!=null) ViewUtils.dimView(binding.cardView!!)
            if(binding.imvMore!=null) ViewUtils.dimView(binding.imvMore!!)
            if(binding.llContent!=null) ViewUtils.dimView(binding.llContent!!)
            if(binding.btnSend!=null) ViewUtils.dimView(binding.btnSend!!)
            if(binding.btnRefuse!=null) ViewUtils.dimView(binding.btnRefuse!!)
            if(binding.tRemind!=null) ViewUtils.dimView(binding.tRemind!!)
            if(binding.tvUser!=null) ViewUtils.dimView(binding.tvUser!!)
            if(binding.imvRequest!=null) ViewUtils.dimView(binding.imvRequest!!)
        } else {
            if(binding.btnSendReply!=null) ViewUtils.restoreView(binding.btnSendReply!!)
            if(binding.imvFoxpay!=null) ViewUtils.restoreView(binding.imvFoxpay!!)
            if(binding.cbSelectedFriend!=null) ViewUtils.restoreView(binding.cbSelectedFriend!!)
            if(binding.imvAvatar!=null) ViewUtils.restoreView(binding.imvAvatar!!)
            if(binding.cardView!=null) ViewUtils.restoreView(binding.cardView!!)
            if(binding.imvMore!=null) ViewUtils.restoreView(binding.imvMore!!)
            if(binding.llContent!=null) ViewUtils.restoreView(binding.llContent!!)
            if(binding.btnSend!=null) ViewUtils.restoreView(binding.btnSend!!)
            if(binding.btnRefuse!=null) ViewUtils.restoreView(binding.btnRefuse!!)
            if(binding.tRemind!=null) ViewUtils.restoreView(binding.tRemind!!)
            if(binding.tvUser!=null) ViewUtils.restoreView(binding.tvUser!!)
            if (fingerprintVisible || fingerprintEnabled) {
                if (binding.imvRequest!=null) ViewUtils.restoreView(binding.imvRequest!!)
            } else {
                if (binding.imvRequest!=null) ViewUtils.hideView(binding.imvRequest!!)
            }
        }
    }

    override fun onClick(view: View) {
        // Without a connection there is nowhere to send text, so every click, including the
        // fingerprint key, is ignored.
        val connection = inputConnection ?: return

        if (view.id == R.id.keyRemove) {
            // With no selection, one character before the cursor is deleted. With a selection,
            // committing an empty string replaces the selected text.
            if (TextUtils.isEmpty(connection.getSelectedText(0))) {
                connection.deleteSurroundingText(1, 0)
            } else {
                connection.commitText("", 1)
            }
        } else if (view.id == R.id.keyFingerPrint) {
            // With no listener attached, a fingerprint tap only dims this whole keyboard.
            if (listener == null) {
                ViewUtils.dimView(this)
            } else {
                listener!!.onFingerprintClicked(fingerprintVisible)
            }
        } else {
            // Ids that are not in numberKeys make get() return null, and that null is passed
            // straight to commitText.
            val value = numberKeys.get(view.id)
            connection.commitText(value, 1)
        }
    }

    /**
     * Clearing the connection dims the keys, and setting one restores them, so the visual state
     * always matches whether input can go anywhere.
     */
    fun setInputConnection(ic: InputConnection?) {
        inputConnection = ic

        if (ic == null) {
            setKeysEnabled(false)
        } else {
            setKeysEnabled(true)
        }
    }

    fun setListener(l: KeyboardActionListener?) {
        listener = l
    }

    /** Hands each event of the pad, as its number, to [action]. */
    fun setListener(action: (Int) -> Unit) {
        listener = KeyboardActionListener.of(action)
    }
}
