/*
 * Shows a full-screen popup that plays a jumping-box Lottie animation and, 3.5 seconds later,
 * hides the separator and reveals a group holding a message and two pictures. onCreateView builds
 * the view binding by hand, and onStart relies on that binding, so the view must exist before the
 * dialog starts. The message is drawn at random from one of several "id|text" string arrays chosen
 * by typeAction. The box picture comes from three drawables, and the other picture from a pair
 * chosen by type. Clicks on the close icon and the checkbox both go to DeliveryPopupClickListener.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import app.dialog.DeliveryActionCallback
import app.dialog.DeliveryPopupClickListener
import app.ui.binding.UiPopupDeliveryBinding
import app.util2.PreferenceStore
import views.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.renlaria.foxpay.R
import java.util.Random

class DlPopupDelivery(
    val mContext: Context, private val typeAction: Int?, val onclickNoPopup: DeliveryActionCallback,
    private val type: Int? = null
) : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: UiPopupDeliveryBinding
    lateinit var sharedPreferences: PreferenceStore

    /**
     * Parses entries of the form "id|text" into a [SparseArray] keyed by id.
     * @param stringArrayResourceId: String Array Resource Id
     * @return [SparseArray]
     */
    private fun loadStringArray(stringArrayResourceId: Int): SparseArray<String> {
        val rawArray = resources.getStringArray(stringArrayResourceId)
        val result = SparseArray<String>(rawArray.size)
        rawArray.forEach {
            // The limit of 2 splits only at the first bar, so the text may itself contain bars:
            // "7|Pay|now" gives id 7 and the value "Pay|now".
            val mapping = it.split("\\|".toRegex(), 2).toTypedArray()
            // An id that is not an integer makes parseInt throw NumberFormatException. An entry
            // with no bar leaves mapping with one element, so mapping[1] throws. A repeated id
            // keeps the value put last.
            val id = Integer.parseInt(mapping[0])
            val value = mapping[1]
            result.put(id, value)
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ui_popup_delivery, container, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.cbNoPopup
        val cbNoPopup = ViewFinder.findChildViewById(view, R.id.cbNoPopup) as AppCompatCheckBox?
        if (cbNoPopup != null) {
            id = R.id.grDelivery
            val grDelivery = ViewFinder.findChildViewById(view, R.id.grDelivery) as Group?
            if (grDelivery != null) {
                id = R.id.imvClosePopup
                val imvClosePopup = ViewFinder.findChildViewById(view, R.id.imvClosePopup) as AppCompatImageView?
                if (imvClosePopup != null) {
                    id = R.id.imvDelivery
                    val imvDelivery = ViewFinder.findChildViewById(view, R.id.imvDelivery) as AppCompatImageView?
                    if (imvDelivery != null) {
                        id = R.id.imvDeliveryFoxpay
                        val imvDeliveryFoxpay =
                            ViewFinder.findChildViewById(view, R.id.imvDeliveryFoxpay) as AppCompatImageView?
                        if (imvDeliveryFoxpay != null) {
                            id = R.id.imvFox
                            val imvFox = ViewFinder.findChildViewById(view, R.id.imvFox) as AppCompatImageView?
                            if (imvFox != null) {
                                id = R.id.imvFrameDelivery
                                val imvFrameDelivery =
                                    ViewFinder.findChildViewById(view, R.id.imvFrameDelivery) as AppCompatImageView?
                                if (imvFrameDelivery != null) {
                                    id = R.id.imvLucky
                                    val imvLucky =
                                        ViewFinder.findChildViewById(view, R.id.imvLucky) as LottieAnimationView?
                                    if (imvLucky != null) {
                                        id = R.id.txt_delivery
                                        val txtDelivery =
                                            ViewFinder.findChildViewById(view, R.id.txt_delivery) as AppCompatTextView?
                                        if (txtDelivery != null) {
                                            id = R.id.view
                                            val separator = ViewFinder.findChildViewById<View>(view, R.id.view)
                                            if (separator != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // cast requires the layout's root to be a
                                                // ConstraintLayout.
                                                binding = UiPopupDeliveryBinding(
                                                    view as ConstraintLayout, cbNoPopup, grDelivery, imvClosePopup,
                                                    imvDelivery, imvDeliveryFoxpay, imvFox, imvFrameDelivery,
                                                    imvLucky, txtDelivery, separator
                                                )
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Since id is overwritten just before each lookup, it holds the first view that was
        // missing; for example, it is the imvFox id when every earlier view was found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after super.onStart, so the full-screen size is set here instead
        // of the dialog wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Both views use one listener class, and only the int 0 or 1 passed with this fragment
        // tells the close icon from the checkbox.
        binding.imvClosePopup.setOnClickListener(DeliveryPopupClickListener(this, 0))
        binding.cbNoPopup.setOnClickListener(DeliveryPopupClickListener(this, 1))

        binding.imvLucky.apply {
            setAnimation(R.raw.jumpingbox)
            playAnimation()
        }
        // After 3500 ms the jumping box gives way to the delivered content. The runnable acts on
        // this dialog even if it has already closed, since nothing removes the callback.
        Handler(Looper.getMainLooper()).postDelayed({
            // This only changes visibility: the text and pictures set later in this same onStart
            // call are already in place when the group appears.
            binding.view.visibility = View.GONE
            binding.grDelivery.visibility = View.VISIBLE
        }, 3500)
        // Any typeAction outside the listed cases, including null, has no messages, so the popup
        // closes instead.
        lateinit var myStringArray: SparseArray<String>
        // Types 3 and 4 share the transfer messages, types 6, 9 and 13 the payment messages, and
        // types 5, 51 and 52 the phone messages. Dismissal in the else case comes after the
        // animation and the delayed reveal have already been started.
        when (typeAction) {
            1 -> myStringArray = loadStringArray(R.array.string_cash_in)
            2 -> myStringArray = loadStringArray(R.array.string_cash_out)
            3, 4 -> myStringArray = loadStringArray(R.array.string_transfer)
            6, 9, 13 -> myStringArray = loadStringArray(R.array.string_payment)
            5, 51, 52 ->
                myStringArray = loadStringArray(R.array.string_phone)
            8 -> myStringArray = loadStringArray(R.array.string_send_request_transfer)
            300 -> {
                myStringArray = loadStringArray(R.array.string_register_bank)
            }
            301 -> {
                myStringArray = loadStringArray(R.array.string_check_generals)
            }
            else -> return dismiss()
        }

        // nextInt(size) gives a number from 0 to size-1, which SparseArray's get uses as a key,
        // not a position. With ids 0, 1 and 2, nextInt(3) may give 1, and the text stored under id
        // 1 is shown. An empty array makes nextInt(0) throw IllegalArgumentException.
        Random().also { random ->
            val content: String = myStringArray[random.nextInt(myStringArray.size())]
            binding.txtDelivery.text = content
        }

        val resIdBox = intArrayOf(
            R.drawable.ic_delivery_box_1, R.drawable.ic_delivery_box_2, R.drawable.ic_delivery_box_3
        )

        // Each of the three box drawables has an equal chance.
        Random().also { random ->
            binding.imvDelivery.setImageResource(resIdBox[random.nextInt(resIdBox.size)])
        }

        // A type of 1 draws from the first two pictures; any other type, including the default
        // null, draws from the last two.
        Random().also { random ->
            val resIcon = if (type == 1) {
                intArrayOf(
                    R.drawable.ic_delivery_foxpay_1, R.drawable.ic_delivery_foxpay_2
                )
            } else intArrayOf(
                R.drawable.ic_delivery_foxpay_3, R.drawable.ic_delivery_foxpay_4
            )
            binding.imvDeliveryFoxpay.setImageResource(resIcon[random.nextInt(resIcon.size)])
        }
    }
}
