/*
 * Shows the soft OTP type chooser and routes taps from its back icon and two account rows.
 * createContentView inflates the binding that initView and initData then use. initView fills the
 * title and the row images, and initData makes the fragment the click listener for the three
 * views. onClick first makes the tapped view unclickable, then dispatches on its id. The business
 * row goes on only when the stored PIN value decrypts to non-empty text.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.TypeLanteTixBinding
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ViewUtils
import views.ViewFinder as ViewLookup

/**
 * Screen for choosing the soft OTP account type: the personal row opens the personal token's
 * codes, the business row its PIN entry.
 */
class TypeLanteTixFragment : BaseFragment(), View.OnClickListener {
    /**
     * initView, initData and onClick all read this field, so createContentView must assign it
     * before any of them runs.
     */
    lateinit var binding: TypeLanteTixBinding

    override fun initView() {

        binding.tvToolbarTitle.text = getString(R.string.txt_soft_otp)
        binding.ivBusiness.setImageResource(R.mipmap.imv_avatar_group_default_light)
        binding.ivPerson.setImageResource(R.mipmap.ic_avt_default)

    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = TypeLanteTixBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Ignore repeated taps until the view is made clickable again
        v?.run {
            if (isClickable) {
                isClickable = false
                // The 1000 ms delay is passed through unchanged. The guard applies to every tapped
                // view, the back icon included, before the id dispatch below.
                CommonUtils.postDelayed(28, this, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.llPerson -> addFragment(DashboardLanteTixFragment(), null)
            R.id.llBusiness -> {
                // An empty decrypted value means no PIN is stored, so the lock message is shown
                // instead of the PIN screen. Any non-empty value, whatever its content, opens
                // InputPinLanteTixFragment.
                if (deCryptorData.decrypt(requireBaseActivity(), "KEY_PIN_OTP")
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
        // These three views are the only ones whose ids onClick handles.
        ViewUtils.setOnClickListener(this,
            binding.imvToolbarLeft,
            binding.llBusiness,
            binding.llPerson
        )
    }

}
