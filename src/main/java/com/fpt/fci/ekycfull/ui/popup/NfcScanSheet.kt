/*
 * Bottom sheet that shows progress while an NFC chip is read: it observes the host EkycActivity's
 * shared nfcStatus and turns each state into message text and colour. A Reading status of "com"
 * starts a RingAnimationLoop coroutine, kept in readingJob. Idle, Fail and Success call
 * onReadingFinished, which cancels and joins that job and hides the rings. ringDelayMs is shared
 * with the loop, which reads it before every step, so a later "dg2" status slows an animation
 * already running.
 */
package com.fpt.fci.ekycfull.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.fpt.fci.ekycfull.exception.HashVerifyException
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.fpt.fci.ekycfull.presentation.view.NFCStatus
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class NfcScanSheet : BottomSheetDialogFragment() {

    /**
     * Job of the most recent ring animation; WaitForReadingJob cancels and joins it when reading
     * stops.
     */
    internal var readingJob: Job? = null

    /**
     * Delay milliseconds when animate effect
     */
    internal var ringDelayMs = 64L

    /**
     * Set once reading has started; selects the error message shown on failure
     */
    internal var keepRetrying = false

    /**
     * Helpers are extensions on NfcScanSheet so they use the fragment's view and context, and each
     * quietly does nothing once the view or context is gone.
     */
    companion object {
        /**
         * Null after the view is destroyed, so every caller uses safe calls.
         */
        internal fun NfcScanSheet.getMessageView() = view?.findViewById<TextView?>(R.id.tv_message)

        internal fun NfcScanSheet.setMessageColor(id: Int) {
            // When the fragment is detached there is no context to resolve the colour, so it is
            // skipped.
            val ctx = context ?: return
            getMessageView()?.setTextColor(ContextCompat.getColor(ctx, id))
        }

        internal fun NfcScanSheet.onReadingFinished() {
            // Cancel-and-join runs in its own coroutine so the observer is not suspended, and
            // hiding the container does not wait for it.
            lifecycleScope.launch(block = WaitForReadingJob(this)::invoke)
            view?.findViewById<View?>(R.id.ring_container)?.isGone = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.btn_cancel)?.setOnClickListener { dismiss() }
        println("messageTv onViewCreated")

        // Title shown before any status arrives.
        this.view?.findViewById<TextView>(R.id.tv_message)?.text = getString(R.string.kyc_nfc_title)
        (activity as? EkycActivity)?.sharedViewModel?.nfcStatus?.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle stops any animation and restores the initial title and colour.
                NFCStatus.Idle -> {
                    onReadingFinished()
                    getMessageView()?.text = getString(R.string.kyc_nfc_title)
                    setMessageColor(R.color.fci_nfc_message_color)
                }

                is NFCStatus.Fail -> {
                    onReadingFinished()
                    // HashVerifyException gets its own message; any other throwable shows
                    // kyc_error_keep once a "com" status has set keepRetrying, else
                    // kyc_error_occur.
                    val errorMsg = when (state.throwable) {
                        is HashVerifyException -> R.string.error_hash_verify
                        else -> if (keepRetrying) R.string.kyc_error_keep else R.string.kyc_error_occur
                    }
                    getMessageView()?.text = getString(errorMsg)
                    setMessageColor(R.color.fci_live_err_content_color)
                }

                is NFCStatus.Reading -> {
                    // A fresh counter for each start, so the new animation begins with no rings
                    // lit; the loop changes it by reference.
                    val ringIndex = Ref.IntRef()
                    ImageUtils.logValue("result status ${state.value}")
                    // Only "com" starts the animation, but every Reading value updates the message
                    // below.
                    if (state.value == "com") {
                        // Nothing in this class sets this back to false.
                        keepRetrying = true
                        this.view?.findViewById<View?>(R.id.ring_container)?.isVisible = true
                        // Restores the fast step in case an earlier "dg2" status slowed it.
                        ringDelayMs = 64L
                        // Ring views missing from the layout are dropped.
                        val rings = listOf(
                            this.view?.findViewById<View>(R.id.ring1),
                            this.view?.findViewById<View>(R.id.ring2),
                            this.view?.findViewById<View>(R.id.ring3),
                            this.view?.findViewById<View>(R.id.ring4),
                            this.view?.findViewById<View>(R.id.ring5)
                        ).filterNotNull()

                        ImageUtils.logValue("result rings ${rings.size}")

                        readingJob = lifecycleScope.launch(
                            block = RingAnimationLoop(
                                fragment = this,
                                index = ringIndex,
                                rings = rings
                            )::invoke
                        )
                    } else if (state.value == "dg2") {
                        // The running loop picks up 256 ms at its next delay, with no restart.
                        ringDelayMs = 256L
                    }
                    // Shows the reading label followed by the raw status value, such as the label
                    // plus "dg2".
                    getMessageView()?.text = getString(R.string.kyc_reading) + state.value
                    setMessageColor(R.color.fci_nfc_message_color)
                }

                is NFCStatus.Success -> {
                    onReadingFinished()
                    getMessageView()?.text = getString(R.string.kyc_success)
                    setMessageColor(R.color.fci_nfc_message_color)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set here, before the dialog is created, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OcrBottomSheetTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_scan_nfc, container, false)
    }

    /**
     * NFC reading is turned off whenever the sheet is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        (activity as? EkycActivity)?.onDisableNfc()
    }

    /**
     * NFC is turned back on each time the sheet returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        (activity as? EkycActivity)?.onEnableNfc()
    }
}
