/*
 * Click handler for PopupDialog buttons: kind 0 just closes the popup, and any other kind runs the
 * popup's action before closing. The dialog's onClickListener must be an ActionTarget, whose kind
 * tells whether its fragment is HomeFragment or HomeNew. Either way, the popup id is passed to a
 * view model's addCard and the popup's route is opened through DeepLinkRouter.
 */
package app.dialog

import android.view.View
import app.base.ActionLink
import app.home.ActionTarget
import app.auth.viewmodel.AuthViewModel
import api.response.PopupResponse
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import app.deeplink.DeepLinkRouter

internal class ActionButtonClickListener(
    private val owner: PopupDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Makes the button unclickable and posts its re-enable 1000 ms later; the steps
                // after this block run whatever the clickable state was.
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                owner.dismiss()
            }

            else -> {
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                val url = owner.onClickListener as ActionTarget
                when (url.kind) {
                    0 -> {
                        val viewModel =
                            (url.fragment as HomeFragment).profileViewModel.value as AuthViewModel
                        viewModel.addCard(PopupResponse(url.response.popupId))
                        // The route goes in an ActionLink with an empty second value, and null is
                        // passed as the last argument.
                        DeepLinkRouter.open(
                            url.fragment.requireBaseActivity(),
                            ActionLink(url.response.route, ""),
                            null
                        )
                    }

                    else -> {
                        val viewModel = (url.fragment as HomeNew).walletViewModel
                        viewModel.addCard(PopupResponse(url.response.popupId))
                        DeepLinkRouter.open(
                            url.fragment.requireBaseActivity(),
                            ActionLink(url.response.route, ""),
                            null
                        )
                    }
                }
                owner.dismiss()
            }
        }
    }
}
