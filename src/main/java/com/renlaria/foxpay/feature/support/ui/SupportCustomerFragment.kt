/*
 * A support menu screen that inflates its layout, titles the toolbar and sends taps on the back
 * icon and three rows through one click handler. The binding is lateinit, so createContentView
 * must run before initView and initData read it.
 */
package com.renlaria.foxpay.feature.support.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.setClickListeners
import app.ui.binding.SupportCustomerBinding

class SupportCustomerFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: SupportCustomerBinding
    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_support_customer)
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = SupportCustomerBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * Picks the action by view id, and a null view or any other id falls to the empty else branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                baseActivity?.finish()
            }

            R.id.ctQuestionsFrequently -> {
                // Each support row stacks its page on top of this one with no arguments.
                addFragment(QuestionFrequentlyFragment(), null)
            }

            R.id.ctRequireSupport -> {
                addFragment(SupportFragment(), null)
            }

            R.id.ctHotline -> {
                // requireBaseActivity gives a non-null activity for callPhone, while baseActivity
                // stays nullable for the call itself.
                val context = requireBaseActivity()
                baseActivity?.callPhone(context)
            }

            else -> {}
        }
    }

    override fun initData() {
        val listener = arrayOf<View>(
            binding.toolbar.leftIcon,
            binding.ctQuestionsFrequently,
            binding.ctHotline,
            binding.ctRequireSupport
        )
        // Spreads the array into varargs so this fragment becomes the listener of all four views.
        setClickListeners(this, *listener)
    }
}
