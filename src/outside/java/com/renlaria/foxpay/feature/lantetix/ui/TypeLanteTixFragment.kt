package com.renlaria.foxpay.feature.lantetix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.SlotBinding as e4_2
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ViewUtils
import views.ViewFinder as ViewLookup

/**
 * Screen for choosing the soft OTP account type; only the business row and the toolbar back icon
 * react to taps.
 */
class TypeLanteTixFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: e4_2

    override fun initView() {

        ((binding.g as e4_2).g as AppCompatTextView).text = getString(R.string.txt_soft_otp)
        (binding.c as RoundedImageView).setImageResource(R.mipmap.imv_avatar_group_default_light)
        (binding.d as RoundedImageView).setImageResource(R.mipmap.ic_avt_default)

    }

    /**
     * Each required child is looked up in order and id tracks the last one tried, so the exception
     * names exactly the first view that is missing from the layout.
     */
    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.fragment_type_soft_otp, parent, false)
        var id = R.id.ivBusiness
        val ivBusiness = ViewLookup.findChildView(view, R.id.ivBusiness) as RoundedImageView?
        if (ivBusiness != null) {
            id = R.id.ivPerson
            val ivPerson = ViewLookup.findChildView(view, R.id.ivPerson) as RoundedImageView?
            if (ivPerson != null) {
                id = R.id.llBusiness
                val llBusiness = ViewLookup.findChildView(view, R.id.llBusiness) as LinearLayoutCompat?
                if (llBusiness != null) {
                    id = R.id.llPerson
                    val llPerson = ViewLookup.findChildView(view, R.id.llPerson) as LinearLayoutCompat?
                    if (llPerson != null) {
                        id = R.id.toolbar
                        val toolbar = ViewLookup.findChildView(view, R.id.toolbar)
                        if (toolbar != null) {
                            val toolbarBinding = e4_2.a(toolbar)
                            // The root doubles as the binding root and as its own container
                            // argument, so the layout's top element has to stay a
                            // LinearLayoutCompat or this cast fails.
                            val root = view as LinearLayoutCompat
                            binding = e4_2(root, ivBusiness, ivPerson, llBusiness, llPerson, toolbarBinding, root, 7)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; a renamed or removed view id fails loudly here
        // at inflation time.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onClick(v: View?) {
        // Ignore repeated taps until the view is made clickable again
        v?.run {
            // The view is disabled for one second and re-enabled by the posted task, so a double
            // tap cannot push the PIN screen twice.
            if (isClickable) {
                isClickable = false
                CommonUtils.postDelayed(28, this, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.llBusiness -> {
                // An empty stored PIN means soft OTP was never set up, so the user gets the lock
                // message instead of the PIN entry screen.
                if (getDeCryptorData().decrypt(requireBaseActivity(), "KEY_PIN_OTP")
                        .isEmpty()
                ) {
                    requireBaseActivity().showSnackBar(
                        getString(R.string.msg_lock_soft_otp),
                        null
                    )
                } else {
                    addFragment(
                        InputPinLanteTixFragment(),
                        null
                    )
                }
            }
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListener(this,
            (binding.g as e4_2).d as AppCompatImageView,
            binding.e as LinearLayoutCompat,
            binding.f as LinearLayoutCompat
        )
    }

}
