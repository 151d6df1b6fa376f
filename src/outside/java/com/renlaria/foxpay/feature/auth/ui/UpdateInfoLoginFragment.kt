package com.renlaria.foxpay.feature.auth.ui

import a0.LanteTixBinding
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewDrawable
import com.renlaria.foxpay.feature.base.BaseFragment
import kotlin.streams.jdk8.a_2
import app.util2.BackPressHandler
import app.util.ViewUtils

/**
 * update khi login
 */
class UpdateInfoLoginFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    /**
     * phone and action come from the fragment arguments. Either one may be null if the caller did
     * not supply it.
     */
    lateinit var binding: LanteTixBinding
    var phone: String? = null
    var action: String? = null

    override fun initData() {
        phone = arguments?.getString("KEY_BUNDLE_PHONE")
        action = arguments?.getString("KEY_BUNDLE_ACTION")

        // The HTML message is shown only when a phone number was passed. Otherwise txtMsg2 keeps
        // its layout text.
        phone?.let {
            val txtMsg2: TextView = binding.contentView as TextViewDrawable
            val html = getString(R.string.msg_update_1, it)
            // API 24 and above take the branch that calls a_2.d. Below 24 the call is the older
            // single-argument Html.fromHtml.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
                a_2.d(html)
            } else {
                Html.fromHtml(html)
            }
            txtMsg2.text = spanned
        }
    }

    override fun initView() {
        ViewUtils.setClickListeners(this, binding.button as AppCompatButton)
    }

    /**
     * Returning true marks the back press as handled here, so it is not passed on after
     * popBackOrFinish.
     */
    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnContinue -> {
                // The bundle always carries KEY_BUNDLE_SCREEN and the phone number.
                val bundle: Bundle = org.spongycastle.jcajce.provider.digest.a_2.e("KEY_BUNDLE_SCREEN", "new_pass")
                bundle.putString("KEY_BUNDLE_PHONE", phone)
                // Action and data are forwarded only for the two new-password actions. Any other
                // action, or none, opens ChangePasswordV2Fragment without them.
                if (action == "require_new_password" || action == "update_require_new_password") {
                    bundle.putString("KEY_BUNDLE_ACTION", action)
                    bundle.putString("KEY_BUNDLE_DATA", arguments?.getString("KEY_BUNDLE_DATA"))
                }
                addFragment(ChangePasswordV2Fragment(), bundle)
            }
        }
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        // The view is inflated against viewGroup with attachToRoot false, so layout params come
        // from the parent but the view is not attached. All six children must be present, and id
        // tracks the current lookup so the exception names the missing one.
        val view = layoutInflater.inflate(R.layout.ui_update_info_login, viewGroup, false)
        // id of the view currently being looked up, reported if it is missing
        var id = R.id.btnContinue
        val btnContinue = ViewFinder.findChildViewById(view, R.id.btnContinue) as AppCompatButton?
        if (btnContinue != null) {
            id = R.id.cardView
            val cardView = ViewFinder.findChildViewById(view, R.id.cardView) as CardView?
            if (cardView != null) {
                id = R.id.imvShield
                val imvShield = ViewFinder.findChildViewById(view, R.id.imvShield) as AppCompatImageView?
                if (imvShield != null) {
                    id = R.id.txtMsg1
                    val txtMsg1 = ViewFinder.findChildViewById(view, R.id.txtMsg1) as AppCompatTextView?
                    if (txtMsg1 != null) {
                        id = R.id.txtMsg2
                        val txtMsg2 = ViewFinder.findChildViewById(view, R.id.txtMsg2) as TextViewDrawable?
                        if (txtMsg2 != null) {
                            id = R.id.txtMsg3
                            val txtMsg3 = ViewFinder.findChildViewById(view, R.id.txtMsg3) as TextViewDrawable?
                            if (txtMsg3 != null) {
                                val layout = view as ConstraintLayout
                                // The root layout is passed both first and last. The binding's
                                // contentView must be txtMsg2, since initData casts it to
                                // TextViewDrawable, and button must be btnContinue.
                                binding = LanteTixBinding(
                                    layout, btnContinue, cardView, imvShield, txtMsg1, txtMsg2, txtMsg3, layout, 16
                                )
                                return binding.getRoot()
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
