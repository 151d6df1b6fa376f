/*
 * A full-screen translucent dialog that asks the user to accept the data-protection policy.
 * Everything is set up in onCreate: the view is inflated and bound, the dialog is made
 * uncancelable, part of the policy text is coloured, and the agree button, the agree checkbox and
 * the policy text each get a listener built with this dialog and a number.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Window
import android.widget.Button
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.DialogPolicyDataBinding
import com.renlaria.foxpay.R
import app.util.ColorUtils

/**
 * Theme_Translucent gives the window a transparent background, so only the inflated layout is
 * visible.
 */
class DataPolicyDialog(
    mContext: Context,
    val onItemClickListener: ItemClickListener,
    val onOpenPolicy: ItemClickListener
) : Dialog(mContext, android.R.style.Theme_Translucent) {

    /**
     * Set in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPolicyDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPolicyDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both back press and outside taps are blocked, so the dialog closes only through its own
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Characters 31 to 65 of the string get the link color; the string must be at least 65
        // characters long or setSpan throws.
        val spanTxt = SpannableString(context.getString(R.string.policy_data_protect))
        spanTxt.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(context, R.color.bg_0B70C1)), 31, 65, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvPolicy.text = spanTxt

        // The agree button and the policy text share the ActionButtonListener class and are told
        // apart only by the numbers 0 and 1.
        binding.btnAgree.setOnClickListener(ActionButtonListener(this, 0))

        // The checkbox's listener also gets 1, but it is a different class, CheckedChangeListener.
        binding.cbAgree.setOnCheckedChangeListener(
            CheckedChangeListener(this, 1)
        )
        binding.tvPolicy.setOnClickListener(
            ActionButtonListener(this, 1)
        )
    }

    companion object {
        /**
         * Holds 0.
         */
        const val DEFAULT_FLAG: Int = 0
    }
}
